/*
 * Shows a dialog for typing a key and passing it on. onCreate builds the views, sizes the window
 * to 90% of the screen width, and lets a touch outside the dialog close it. Tapping the confirm
 * image passes non-empty text to the registered listener, or shows a short toast if the field is
 * empty. Tapping the other image dismisses the dialog.
 */
package app.cdkey.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.zf.myds.vivo.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater mInflater;
    public CdKeyListener mCdkeyVerifyListener;
    public ImageView okButton;
    public EditText mEditText;
    public ImageView cancelButton;



    /**
     * Receives the entered text on confirm, only when it is non-empty; the dialog stays open
     * afterwards.
     */
    public interface CdKeyListener {
        public void startUseCDKey(String cdkey);
    }



    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Width is screen width in pixels times the ratio, truncated: 1080 px at 0.9 gives 972 px.
     * Height wraps the content.
     */
    public void setWidthRatio(float widthRatio){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        double width = displayMetrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (width * widthRatio);
        window.setAttributes(layoutParams);
    }

    public void initViews(){
        Context context = getContext();
        context.getPackageName();
        // The service name is decoded at run time, and the result is cast to LayoutInflater.
        mInflater = (LayoutInflater) context.getSystemService(EncodedStringDecoder.decodeString(new byte[]{}, 183));
        // With a null parent, the root's layout attributes from the XML are not applied; the
        // window size comes from setWidthRatio instead.
        ViewGroup contentView = (ViewGroup) mInflater.inflate(R.layout.exg, null);
        cancelButton = (ImageView) contentView.findViewById(R.id.hn9);
        mEditText = (EditText) contentView.findViewById(R.id.i10);
        okButton = (ImageView) contentView.findViewById(R.id.qwn);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(contentView);

        Window window = getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);


    }

    /**
     * With no listener set, a confirmed key is silently ignored.
     */
    public void setListener(CdKeyListener listener) {
        mCdkeyVerifyListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each tapped view fades from invisible to opaque over 300 ms, whichever button it is.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(300);
        objectAnimator.start();
        if (v.getId() == R.id.qwn) {
            String cdkey = mEditText.getText().toString();
            // Whitespace-only text is not empty here, so it reaches the listener.
            if (TextUtils.isEmpty(cdkey)) {

                Toast.makeText(getContext(), StringDecoder.decodeString(new byte[]{}, 19), Toast.LENGTH_SHORT).show();

                return;
            }
            if (mCdkeyVerifyListener != null) {
                mCdkeyVerifyListener.startUseCDKey(cdkey);
            }

        } else if (v.getId() == R.id.hn9) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Called after initViews, so the window already holds its content when it is resized.
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }
}
