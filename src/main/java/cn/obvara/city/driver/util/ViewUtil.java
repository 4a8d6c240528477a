/*
 * Null-tolerant helpers that look up a child view by id and set its text, visibility or click
 * listener. They do nothing when the view is not found.
 */
package cn.obvara.city.driver.util;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 视图操作工具类
 */
public final class ViewUtil {


    /**
     * The found view is cast to TextView, so the id must refer to a TextView or a subclass, or the
     * cast throws.
     */
    public static final void setTextValue(View root, int id, CharSequence val) {
        TextView view = (TextView) root.findViewById(id);
        if (view != null) {
            view.setText(TextUtil.valueOf(val));
        }
    }

    public static final void setTextValue(TextView view, CharSequence val) {
        if (view != null) {
            view.setText(TextUtil.valueOf(val));
        }
    }

    public static final void setVisibility(View root, int id, int visibility) {
        View v = root.findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public static final void setOnClick(View root, int id, View.OnClickListener clickListener) {
        // The cast requires the id to refer to a Button or a subclass; any other view type throws
        // ClassCastException before the null check.
        Button view = (Button) root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public static class ViewBinder {

    }
}
