/*
 * Extends AdHost by also exposing a ViewGroup parent alongside the Activity and view callback.
 */
package ad.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdHostContainer extends AdHost {
    @Override
    void addADView(View view, String packageName);

    @Override
    Activity getActivity();

    ViewGroup getParent();
}
