/*
 * Chainable helpers that set text, images and click handlers on views of one Activity, looked up
 * by id. getViewUtils stores the activity in a static field shared by the single instance. It must
 * be called before each chain, and every chain acts on the activity most recently passed in.
 */
package com.prinetra.tools;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {

    private static final ViewUtils ViewUtils = new ViewUtils();
    private static Activity activity;
    public static ViewUtils getViewUtils(Activity activitys) {
        setActivity(activitys);
        return ViewUtils;
    }


    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException in the
     * caller, for example settext on an ImageView id.
     */
    private <T extends View> T getView(int id) {
        return (T) activity.findViewById(id);

    }

    public ViewUtils settext(int id, String txt) {
        TextView textView = getView(id);
        textView.setText(txt);
        return this;
    }

    public ViewUtils setImg(int id, int img) {
        ImageView imgs = getView(id);
        imgs.setImageResource(img);
        return this;
    }

    public ViewUtils setOnclick(int id, final OnViewUtilsClick click) {
        final View mview = activity.findViewById(id);
        mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick(v);
            }
        });


        return this;
    }

    private static void setActivity(Activity activity) {
        ViewUtils.activity = activity;

    }

    public interface OnViewUtilsClick {
        void onClick(View view);

    }

}
