package au.com.zaltenia.shelly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builder of an e-mail: {@link #send()} offers it to the e-mail apps through the system chooser.
 */
public class Email {
    private final Context context;
    private String to;
    private String subject;
    private String body;

    Email(Context context) {
        this.context = context;
    }

    public Email to(String to) {
        this.to = to;
        return this;
    }

    public Email subject(String subject) {
        this.subject = subject;
        return this;
    }

    public Email body(String body) {
        this.body = body;
        return this;
    }

    /**
     * A mailto: intent, so only e-mail apps are offered.
     */
    public void send() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to != null ? to : "", null));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }

        Intent chooser = Intent.createChooser(intent, null);
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
