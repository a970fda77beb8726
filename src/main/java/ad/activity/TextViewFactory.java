/*
 * Supplies the child views that a ViewSwitcher switches between. Each call builds a new centred
 * text view with white 10sp text on the activity's context.
 */
package ad.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.to.tosdk.activity.view.ToCoinDownloadAdActivity;

public class TextViewFactory implements ViewSwitcher.ViewFactory {

    public final ToCoinDownloadAdActivity activity;

    public TextViewFactory(ToCoinDownloadAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

}
