/*
 * Switches a TextView between two states with one flag. shrink sets an end ellipsis and the
 * maxLine limit; expand removes both. setTextMaxLine stores the limit and applies it at once only
 * when the view is shrunk; an expanded view picks the limit up at its next shrink.
 */
package yk.videochat.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Video description that shows a few lines (setTextMaxLine) with an ellipsis, and can be expanded
 * to the whole text and shrunk again.
 */
public class ExpandTextView extends TextView {
    /**
     * Until setTextMaxLine is called the limit is unbounded, so shrink then cuts nothing.
     */
    private int maxLine = Integer.MAX_VALUE;
    private boolean expand;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextMaxLine(int maxLine) {
        this.maxLine = maxLine;
        if (!expand) {
            shrink();
        }
    }

    /**
     * Whether the text is longer than the shrunk lines. It needs the text laid out, so callers ask
     * from a posted Runnable.
     */
    public boolean canExpand() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int lines = layout.getLineCount();
        // When shrunk, the layout holds at most maxLine lines, so an ellipsis on its last line is
        // what reveals hidden text. When expanded, the hidden text shows as more lines than
        // maxLine.
        return lines > maxLine || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
        setEllipsize(null);
        setMaxLines(Integer.MAX_VALUE);
    }

    public void shrink() {
        expand = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(maxLine);
    }
}
