// Stand-in for the 2.x BasePopupWindow popup library (not served in that form here): the
// subclass's content, centred in a full-screen Dialog over a dimmed screen.
package razerdp.basepopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout screen;
    private final View content;
    private final Dialog dialog;
    private boolean dismissOnTouchOutside = true;

    public BasePopupWindow(Context context) {
        this.context = context;
        screen = new FrameLayout(context);
        content = onCreateContentView();
        FrameLayout.LayoutParams params = content.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) content.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        // Touches on the content stay there; a touch on the rest of the screen is "outside".
        content.setClickable(true);
        screen.addView(content, params);
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(screen);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Builds the popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Inflates a layout as the popup's content, keeping the layout's own size and gravity. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, screen, false);
    }

    public <T extends View> T findViewById(int id) {
        return content.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void showPopupWindow() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Whether the back key closes the popup (it does by default). */
    public void setBackPressEnable(boolean enable) {
        dialog.setCancelable(enable);
    }

    /** Whether a touch outside the content closes the popup (it does by default). */
    public void setAllowDismissWhenTouchOutside(boolean allow) {
        dismissOnTouchOutside = allow;
    }
}
