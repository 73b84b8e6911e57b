/*
 * Draws a TextView's text one character at a time so that wrapped lines fill the view width.
 * onMeasure sizes the view from a StaticLayout built at the padded content width. onDraw walks the
 * view's own Layout line by line and picks drawJustifiedLine, drawLetterSpaced or drawIndentedLine
 * for each line. The gap returned by a justified line is kept in the spacing field and reused by
 * the next letter-spaced line, so resetState must clear that state before each pass. The last two
 * lines are drawn together so that a very short final line can take one character from the line
 * above.
 */
package com.widget;

import app.util.Logger;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class JustifiedTextView extends TextView {
    private String firstLine;
    private String lastLine;
    private int lineCount;
    private CharSequence text;
    /**
     * Baseline y of the line being drawn; it starts at the text size and grows by lineHeight for
     * each line.
     */
    private int lineOffset;
    private int lineHeight;
    /**
     * Built in onMeasure only to get the wrapped height; drawing uses getLayout() instead.
     */
    private StaticLayout staticLayout;
    /**
     * Measured width of firstLine, the input to the gap formula in drawJustifiedLine.
     */
    private float lineWidth;
    /**
     * Extra gap after each character, carried from the last justified line into later
     * letter-spaced lines; it is negative when a line is wider than the view, until
     * drawLetterSpaced clamps it.
     */
    private float spacing = 0;
    private int currentLine = 0;
    private int nextLine = 0;
    private int lineStart;
    private int lineEnd;
    private int nextLineStart;
    private int nextLineEnd;
    /**
     * Measured view width, taken at the start of onDraw; every justification target is computed
     * against it.
     */
    private int availableWidth;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Spreads the remaining width evenly between the characters of the line.
    private float drawJustifiedLine(Canvas canvas, String line, float lineWidth, int lineOffset, float startX) {
        // A line longer than three characters that starts with two ASCII spaces loses its first
        // three characters; one decoded string is drawn in their place, and x advances by the
        // width of another decoded string.
        if(hasIndent(line)) {
            canvas.drawText(StringDecoder.decode(new byte[]{}, 20), startX, lineOffset, getPaint());
            startX += StaticLayout.getDesiredWidth(EncodedStringDecoder.decodeString(new byte[]{}, 4), getPaint());
            line = line.substring(3);

        }

        // Gaps are counted on the possibly shortened line, while lineWidth still holds the width
        // measured before shortening.
        int extraGaps = line.length() - 1;

        float posX = startX;
        int startIdx = 0;


        // Two leading full-width ideographic spaces are drawn as one run and skipped by the
        // spacing loop.
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String indent = line.substring(0, 2);
            float indentW = StaticLayout.getDesiredWidth(indent, getPaint());
            canvas.drawText(indent, posX, lineOffset, getPaint());
            posX += indentW;
            startIdx = 2;
        }


        float textW = lineWidth;


        // Example: availableWidth 500, lineWidth 440 and an 11-character line give 10 gaps of 6
        // each, so the glyphs span about 500. A one-character line gives 0 gaps, and float
        // division then yields infinity or NaN rather than throwing.
        float extraSpacing = (availableWidth - textW) / (float) extraGaps;


        for (int i = startIdx; i < line.length(); i++) {
            String c0 = String.valueOf(line.charAt(i));
            float charW = StaticLayout.getDesiredWidth(c0, getPaint());
            canvas.drawText(c0, posX, lineOffset, getPaint());
            // Spacing is also added after the last glyph, though nothing is drawn there.
            posX += (charW + extraSpacing);
        }

        // Callers store this in spacing so that following letter-spaced lines use the same gap.
        return extraSpacing;
    }

    // Shrinks the spacing by a third when the spaced line would overflow.
    private float computeSpacing(String line, float lineWidth, float spacing) {
        if (line != null && !TextUtils.isEmpty(line)) {
            String lastChar = line.substring(line.length() - 1);
            float lastCharLength = StaticLayout.getDesiredWidth(lastChar, getPaint());
            int i = 0;
            while (i < line.length()) {
                String c0 = String.valueOf(line.charAt(i));
                float charW = StaticLayout.getDesiredWidth(c0, getPaint());
                // lineWidth starts as the caller's x offset, so the running total ends at the
                // right edge of the spaced line.
                lineWidth += charW + spacing;
                i++;
            }

            // Adding the last character's width again leaves a margin. Only one cut of a third is
            // applied (6 becomes 4), so a line can still overflow.
            if (lineWidth + lastCharLength >= availableWidth) {
                spacing = spacing - (spacing / 3);
            }
        }
        return spacing;
    }

    /**
     * Clears per-pass state so that spacing and line positions from the previous draw do not carry
     * into this one; availableWidth, lineCount and the text are set separately in onDraw.
     */
    private void resetState() {
        lineOffset = 0;
        spacing = 0;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0f;
        firstLine = "";
        lastLine = "";
        lineHeight = 0;
        currentLine = 0;
        nextLine = 0;
    }

    /**
     * Draws the first two characters, such as the "1." of a numbered item, unspaced at x 0, then
     * lays out the rest after them. Strings shorter than two characters are skipped. The rest is
     * justified using the whole line's width from lineWidth, so the prefix's width counts in the
     * gap calculation.
     */
    private void drawIndentedLine(Canvas canvas, String s, float offset) {
        if (s == null || s.isEmpty() || s.length() < 2) return;
        String indent = s.substring(0, 2);
        String c0 = s.substring(2);

        canvas.drawText(indent, 0, offset, getPaint());

        float x = StaticLayout.getDesiredWidth(indent.substring(0, 1), getPaint());
        x += StaticLayout.getDesiredWidth(indent.substring(1, 2), getPaint());
        // currentLine is read from the field, so the last line of the text is letter-spaced
        // instead of stretched.
        if(endsWithoutNewline(c0) && currentLine !=lineCount-1){
            spacing = drawJustifiedLine(canvas, c0, lineWidth, lineOffset, x);
        }else{
            drawLetterSpaced(canvas, c0, x);
        }
    }

    /**
     * Requires more than three characters because drawJustifiedLine removes the first three.
     */
    private boolean hasIndent(String line){
         return line.length()>3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Draws characters left to right from startingXOffset with the carried gap, so unjustified
     * lines keep the letter spacing of the justified line above.
     */
    private void drawLetterSpaced(Canvas canvas, String line, float startingXOffset) {
        float clampedSpacing = spacing;
        // A negative gap left by an over-wide justified line is clamped to 0 so characters do not
        // overlap.
        if (clampedSpacing < 0) {
            clampedSpacing = 0;
        }
        spacing = clampedSpacing;
        spacing = computeSpacing(line, startingXOffset, spacing);
        for (int i1 = 0; i1 < line.length(); i1++) {
            String c0 = String.valueOf(line.charAt(i1));
            float charW = StaticLayout.getDesiredWidth(c0, getPaint());
            canvas.drawText(c0, startingXOffset, lineOffset, getPaint());
            startingXOffset += (charW + spacing);
        }
    }

    /**
     * True for a single digit, then a dot, then at least one more character: "3.Item" matches,
     * while "12.Item" does not because its second character is "2".
     */
    private boolean startsWithNumbering(String line) {
        if (line == null) return false;
        return !line.isEmpty()
                && line.length() > 2
                && Character.isDigit(line.charAt(0))
                && (line.charAt(1) == '.');
    }

    /**
     * Layout line ranges include a paragraph's trailing '\n', so this is false on each paragraph's
     * last line, which is then letter-spaced rather than stretched.
     */
    private boolean endsWithoutNewline(String line){
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Must run first because the spacing and line fields persist between draws.
        resetState();
        TextPaint tp = getPaint();
        tp.setColor(getCurrentTextColor());
        tp.drawableState = getDrawableState();
        availableWidth = getMeasuredWidth();


        // super.onDraw is never called, so the characters drawn below are the only text output.
        String t = this.getText().toString();
        // The first baseline sits one text size below the top.
        lineOffset+=this.getTextSize();
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 117) + t!=null ?(""+t.length()):StringDecoder.decode(new byte[]{}, 228));
        Layout layout = this.getLayout();
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fontMetrics = tp.getFontMetrics();
        // Example: ascent -38 and descent 10 give 48; with multiplier 1.2 and extra 4 the step is
        // 61.6, truncated to 61.
        this.lineHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        this.lineHeight = (int)((float)(this.lineHeight) * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        lineCount = layout.getLineCount();
        String lineCount1 = StringDecoder.decode(new byte[]{}, 152) + lineCount;
        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 151), lineCount1);
        // A single line is drawn in one call at x 0 with no justification.
        if (lineCount == 1) {
            canvas.drawText(t, 0, lineOffset, getPaint());
        } else if (lineCount > 1) {
            boolean isDoubleLineText = lineCount==2;
            // Each pass draws currentLine; with exactly two lines, the first pass already takes
            // the last-two branch.
            while (currentLine < lineCount) {
                nextLine = currentLine + 1;
                if (nextLine == lineCount - 1) {
                    // The last two lines are drawn together and end the loop.
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 123), EncodedStringDecoder.decodeString(new byte[]{}, 201));
                    lineStart = layout.getLineStart(currentLine);
                    lineEnd = layout.getLineEnd(currentLine);
                    nextLineStart = layout.getLineStart(nextLine);
                    nextLineEnd = layout.getLineEnd(nextLine);
                    String s = EncodedStringDecoder.decodeString(new byte[]{}, 120) + lineStart + StringDecoder.decode(new byte[]{}, 243) + lineEnd;
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 56), s);
                    String s2 = StringDecoder.decode(new byte[]{}, 30) + nextLineStart + StringDecoder.decode(new byte[]{}, 212) + nextLineEnd + StringDecoder.decode(new byte[]{}, 101) + (nextLineEnd - nextLineStart);
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 67), s2);

                    // When the last line has fewer than three characters, the final character of
                    // the line above moves down: "ABCDE" (0-5) and "FG" (5-7) become "ABCD" and
                    // "EFG".
                    if ((nextLineEnd - nextLineStart) < 3) {
                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 43), EncodedStringDecoder.decodeString(new byte[]{}, 48));

                        lineWidth = StaticLayout.getDesiredWidth(t, lineStart, lineEnd - 1, getPaint());
                        firstLine = t.substring(lineStart, lineEnd - 1);
                        lastLine = t.substring(nextLineStart - 1, nextLineEnd);

                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 37), EncodedStringDecoder.decodeString(new byte[]{}, 97) + lastLine + EncodedStringDecoder.decodeString(new byte[]{}, 74) + firstLine + EncodedStringDecoder.decodeString(new byte[]{}, 128) + lineWidth);
                    } else {
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 240), EncodedStringDecoder.decodeString(new byte[]{}, 84));

                        lineWidth = StaticLayout.getDesiredWidth(t, lineStart, lineEnd, getPaint());
                        firstLine = t.substring(lineStart, lineEnd);
                        lastLine = t.substring(nextLineStart, nextLineEnd);

                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 12), EncodedStringDecoder.decodeString(new byte[]{}, 165) + lastLine + EncodedStringDecoder.decodeString(new byte[]{}, 150) + firstLine + EncodedStringDecoder.decodeString(new byte[]{}, 19) + lineWidth);
                    }

                    //draw text

                    if(isDoubleLineText && startsWithNumbering(firstLine)){

                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 92), EncodedStringDecoder.decodeString(new byte[]{}, 14));
                        String ss = EncodedStringDecoder.decodeString(new byte[]{}, 169) + firstLine + StringDecoder.decode(new byte[]{}, 140) + lineWidth + EncodedStringDecoder.decodeString(new byte[]{}, 211) + lineOffset;
                        Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 124), ss);
                        // isDoubleLineText plays the role that currentLine == 0 plays in the other
                        // branch, because with two lines the first line is drawn here.
                        drawIndentedLine(canvas, firstLine, lineOffset);
                    }else if (endsWithoutNewline(firstLine)) {
                        spacing = drawJustifiedLine(canvas, firstLine, lineWidth, lineOffset, 0.0F);
                    }else {
                        drawLetterSpaced(canvas, firstLine, 0.0F);
                    }

                    lineOffset += lineHeight;
                    // The final line always goes through drawLetterSpaced, using the gap carried
                    // from the line above, and then the loop ends.
                    drawLetterSpaced(canvas, lastLine, 0.0F);
                    break;
                } else {
                    lineStart = layout.getLineStart(currentLine);
                    lineEnd = layout.getLineEnd(currentLine);
                    // Measured over the whole range, including a trailing newline when the line
                    // has one.
                    lineWidth = StaticLayout.getDesiredWidth(t, lineStart, lineEnd, getPaint());

                    String s = StringDecoder.decode(new byte[]{}, 212) + (lineEnd - lineStart) + StringDecoder.decode(new byte[]{}, 123) + lineStart + EncodedStringDecoder.decodeString(new byte[]{}, 75) + lineEnd;
                    Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 34), s);

                    firstLine = t.substring(lineStart, lineEnd);

                    // Only the first line of the text can get the numbered-item layout.
                    if(currentLine == 0 && startsWithNumbering(firstLine)) {

                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 91), EncodedStringDecoder.decodeString(new byte[]{}, 221));
                        String ss = StringDecoder.decode(new byte[]{}, 226) + firstLine + EncodedStringDecoder.decodeString(new byte[]{}, 97) + lineWidth + StringDecoder.decode(new byte[]{}, 161) + lineOffset;
                        Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 115), ss);
                        drawIndentedLine(canvas, firstLine, lineOffset);
                    }else if(endsWithoutNewline(firstLine) && currentLine != lineCount-1){
                        spacing = drawJustifiedLine(canvas, firstLine, lineWidth, lineOffset, 0.0F);
                    }else{
                        drawLetterSpaced(canvas, firstLine, 0.0F);
                    }
                    lineOffset += lineHeight;
                }

                currentLine += 1;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text is read again on each measure, after super has set its own dimensions.
        text = getText();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Empty text, or no room left after padding, falls back to the suggested minimum size.
        if (text == null || text.length() == 0 || contentWidth <= 0) {
            int measuredWidth2 = TextView.resolveSizeAndState(getSuggestedMinimumWidth(), widthMeasureSpec, 0);
            int measuredHeight = TextView.resolveSizeAndState(getSuggestedMinimumHeight(), heightMeasureSpec, 0);
            setMeasuredDimension(measuredWidth2, measuredHeight);
            return;
        }

        try {
            // Wraps at the content width with the view's line spacing; the resulting height plus
            // vertical padding becomes the requested height.
            staticLayout = new StaticLayout(text, getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        } catch (Exception e) {
            String s = EncodedStringDecoder.decodeString(new byte[]{}, 243) + e.getMessage();
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 87), s);
            // If building the layout throws, the dimensions set by super.onMeasure stay in effect.
            return;
        }

        int height = staticLayout.getHeight();
        // Example: a spec size of 400 with padding 16 on each side wraps at 368, then requests 400
        // again once the padding is added back.
        contentWidth += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        int measuredWidth2 = TextView.resolveSizeAndState(contentWidth, widthMeasureSpec, 0);
        int measuredHeight = TextView.resolveSizeAndState(height, heightMeasureSpec, 0);
        setMeasuredDimension(measuredWidth2, measuredHeight);
    }
}
