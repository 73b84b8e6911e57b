package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/** Stand-in for the vivo ad SDK's list item base: holds the item's data; a subclass creates the view and binds the data. */
public abstract class BaseItemView<T> {
    protected final Context context;
    private T data;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void bindData();

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
