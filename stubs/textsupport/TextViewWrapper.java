// Stand-in for an emoji2 TextView helper (CallbackAdapter(TextView), never reached).
package textsupport;

import android.widget.TextView;

public class TextViewWrapper {
    public final TextView view;

    public TextViewWrapper(TextView view) {
        this.view = view;
    }
}
