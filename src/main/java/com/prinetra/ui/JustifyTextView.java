/*
 * Draws its text with its own Paint instead of TextView's drawing, wrapping by character rather
 * than by word. The constructor copies the layout's text size and color into that Paint. onDraw
 * takes the font metrics, gets lines from autoSplit that are no wider than the view width minus 5
 * pixels, and draws them downward from x = 0.
 */
package com.prinetra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prinetra.R;

import java.util.Arrays;

public class JustifyTextView extends TextView {

	private Paint mPaint;
	private int mViewWidth;
	private int mLineY;

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		int[] resIds = new int[]{
				android.R.attr.textSize,
				android.R.attr.textColor
		};
		// Indices returned by getIndex are positions in resIds, so case 0 is textSize and case 1
		// is textColor.
		TypedArray value = context.obtainStyledAttributes(attrs,resIds);
		int n = value.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = value.getIndex(i);
			switch (attr) {
			case 0:
				int defaultTextSize=24;
				int textSize = value.getDimensionPixelSize(attr, defaultTextSize);

				mPaint.setTextSize(textSize);
				break;
			case 1:
				mPaint.setColor(value.getColor(attr, R.color.text_color1));
				break;
			}
		}
		value.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float fontHeight = fm.bottom - fm.top;
		// This reduces to fontHeight minus descent; for top -20, bottom 5 and descent 4 it gives
		// 12.5 - 4 + 12.5 = 21, which is both the first baseline and the per-line step before
		// leading.
		float textBase = fontHeight / 2 - fm.descent + (fm.bottom - fm.top) / 2;
		float textLeft = 0;
		float y = textBase;
		String text = (String) getText();
		String[] texts = autoSplit(text,mPaint,getWidth()-5);
		for(String str : texts){
			canvas.drawText(str, textLeft, y,mPaint);
			y += fm.leading + textBase;
		}

	}

	// Breaks the content into lines that each fit within the given width
	private  String[] autoSplit(String content, Paint p, float width) {
		int length = content.length();
		float textWidth = p.measureText(content);
		if (textWidth <= width) {
			return new String[] { content };
		}
		// One slot per character, as a line holds at least one; only the filled slots are returned.
		// Lines grow one character at a time and step back one character once they overflow.
		int start = 0, end = 1, i = 0, lines = length;
		String[] lineTexts = new String[lines];
		while (start < length) {
			p.measureText(content, start, end);
			float wordWidth = p.measureText(content, start, end);
			if (wordWidth > width) {
				// Stepping end back drops the overflowing character, which then starts the next
				// line.
				lineTexts[i] = content.substring(start, --end);
				start = end;
				i++;
			}
			if(end == length) {
				lineTexts[i] = content.substring(start, end);
				break;
			}
			end += 1;
		}
		// Keeps only the i + 1 filled slots; for "abcde" with room for three characters the lines
		// are "abc" and "de", so the copy has length 2.
		return Arrays.copyOf(lineTexts, i + 1);
	}



}
