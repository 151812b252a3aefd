/** Stand-in for GMS Plus PlusShare: its Builder makes a plain ACTION_SEND share Intent with the text and content link. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private CharSequence text;
        private Uri contentUrl;

        /**
         * The activity is ignored, and the intent names no target app, unlike the real builder,
         * which aims the share at the Google+ app.
         */
        public Builder(Activity activity) {
            intent.setType("text/plain");
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            this.contentUrl = uri;
            return this;
        }

        /** The share text is the set text followed by the content link, either of which may be absent. */
        public Intent getIntent() {
            StringBuilder sb = new StringBuilder();
            if (text != null) {
                sb.append(text);
            }
            if (contentUrl != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(contentUrl.toString());
            }
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            return intent;
        }
    }
}
