package au.com.zaltenia.shelly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builder of a plain-text share: {@link #send()} offers the text and URL to the apps that can
 * share them, through the system chooser.
 */
public class SocialShare {
    private final Context context;
    private String url;
    private String text;

    SocialShare(Context context) {
        this.context = context;
    }

    public SocialShare url(String url) {
        this.url = url;
        return this;
    }

    public SocialShare text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Shares the text followed by the URL on its own line (either may be left out).
     */
    public void send() {
        StringBuilder content = new StringBuilder();
        if (text != null) {
            content.append(text);
        }
        if (url != null) {
            if (content.length() > 0) {
                content.append('\n');
            }
            content.append(url);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());

        Intent chooser = Intent.createChooser(intent, null);
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
