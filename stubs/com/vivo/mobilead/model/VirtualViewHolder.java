package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Stand-in for the vivo ad SDK's VirtualViewHolder: a loaded template, its context and the container view of its root virtual view. */
public class VirtualViewHolder {
    private VafContext vafContext;
    private final View view;

    public VirtualViewHolder(Context context, final ViewBase root) {
        vafContext = root.mContext;
        view = new Container(context, root);
    }

    private static class Container extends FrameLayout implements IContainer {
        private final ViewBase root;

        Container(Context context, ViewBase root) {
            super(context);
            this.root = root;
            if (root.getNativeView() != null) {
                addView(root.getNativeView());
            }
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void release() {
        vafContext = null;
    }
}
