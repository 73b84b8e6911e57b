/*
 * A dialog that cannot be dismissed with Back or an outside tap and shows an exit-confirmation
 * layout. Tapping its confirm button stores a true flag through PrefsStore, reports one
 * StatsReporter event, and then dismisses the dialog. Every constructor calls initView after the
 * Dialog super constructor, so the view and the cancel settings are the same whichever constructor
 * is used.
 */
package app.ui.dialog;

import app.report2.StatsReporter;
import app.util.PrefsStore;
import app.util.crypto.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zf.myds.vivo.R;

public class ExitConfirmDialog extends Dialog {

    public ExitConfirmDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public void initView() {
        // Inflating with a null parent drops the root view's own layout params, so its sizing
        // comes from setContentView below.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit_confirm,null);//出现的Dialog的样式
        view.findViewById(R.id.btn_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written before dismiss, so it is already stored when the dialog
                // closes.
                PrefsStore.putBoolean2(StringDecoder.decode(new byte[]{}, 26), app.util.crypto.EncodedStringDecoder.decodeString(new byte[]{}, 112), true);
                StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 36));
                dismiss();
            }
        });
        //setCancelable确定Dialog是否允许通过back键取消
        setCancelable(false);
        //setCanceledOnTouchOutside确定Dialog对象显示时，点击屏幕边界，Dialog是否消失
        setCanceledOnTouchOutside(false);
        //setContentView确定Dialog显示的内容，用了就是Xml定义的View最外面的父容器
        setContentView(view);
    }

    public ExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ExitConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // The cancelable argument reaches the super constructor, but initView then calls
        // setCancelable(false), so Back still cannot cancel this dialog.
        initView();
    }
}
