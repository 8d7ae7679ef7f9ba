/*
 * Reads a placeable Windows metafile from a stream and replays its records as drawing operations
 * on a PDF canvas. parse checks the header key and uses the bounding box and units per inch to set
 * up the MetaState transforms. It then loops over records, each a size in 16-bit words followed by
 * a function number, and each one either updates state or builds paths, text or bitmaps in
 * transformed coordinates. Shape records call prepareDraw before reading their fields and
 * paintShape after building the path, and both judge pen and brush the same way.
 */
package unnamed;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.error_messages.MessageLocalization;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.codec.BmpImage;
import com.itextpdf.text.pdf.codec.wmf.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class WmfParser {

	/**
	 * Gives the direction from the first point to the second in degrees within [0, 360). For
	 * example, (0,0) to (0,-1) gives atan2 = -π/2, which becomes 3π/2 and then 270.
	 */
	public static float angle(float x1, float y1, float x2, float y2) {
		double alpha = Math.atan2(y2 - y1, x2 - x1);
		if (alpha < 0)
			alpha += 2.0 * Math.PI;
		return (float) (alpha / Math.PI * 180.0);
	}

	public PdfContentByte canvas;
	public InputMeta reader;

	public int left;
	public int right;
	public int top;
	public int bottom;
	public int unitsPerInch;

	public MetaState state = new MetaState();

	public WmfParser(InputStream is, PdfContentByte canvas) {
		this.canvas = canvas;
		reader = new InputMeta(is);
	}

	// Sets the line join when a pen is used; returns true when there is neither pen nor fill
	public boolean prepareDraw(boolean paintDefault) {
		boolean noPen = false;
		boolean isBrush = false;
		MetaPen pen = state.getCurrentPen();
		MetaBrush brush = state.getCurrentBrush();
		if (pen.getStyle() == 5)
			noPen = true;
		// Pen style 5 counts as no pen. Brush style 0 always fills, style 2 fills only in
		// background mode 2, and any other style leaves the shape unfilled.
		switch (brush.getStyle()) {
		case 0:
			isBrush = true;
			break;
		case 2:
			if (state.getBackgroundMode() == 2)
				isBrush = true;
			break;
		}
		// Returning true makes callers break before reading the record's fields, and the skip at
		// the end of parse's loop then consumes them.
		if (noPen && !isBrush)
			return true;
		if (!noPen) {
			// Rectangle-like shapes get the rectangle line join and all others the polygon join;
			// with no pen, no join is set.
			if (paintDefault)
				state.setLineJoinRectangle(canvas);
			else
				state.setLineJoinPolygon(canvas);
		}
		return false;
	}

	public void drawText(int x, int y, int flags, int rectLeft, int rectTop,
			int rectRight, int rectBottom, String text) {
		MetaFont font = state.getCurrentFont();
		float x1 = state.transformX(x);
		float y1 = state.transformY(y);
		double alpha = state.transformAngle(font.getAngle());
		float cosa = (float) Math.cos(alpha);
		float sina = (float) Math.sin(alpha);
		float fontSize = font.getFontSize(state);
		BaseFont bf = font.getFont();
		int align = state.getTextAlign();
		float textWidth = bf.getWidthPoint(text, fontSize);
		float textDescent = bf.getFontDescriptor(3, fontSize);
		float textAscent = bf.getFontDescriptor(8, fontSize);
		float textHeight = textAscent - textDescent;
		canvas.saveState();
		// Moves the origin to the anchor and turns the x axis along the text, so dx and dy below
		// are offsets in text space.
		canvas.concatCTM(cosa, sina, -sina, cosa, x1, y1);
		float dx = 0;
		// Bits 2 and 4 together center the text, so a width of 40 gives dx -20; bit 2 alone gives
		// dx -40. The 6 test must come first because 6 also matches bit 2.
		if ((align & 6) == 6)
			dx = -textWidth / 2;
		else if ((align & 2) == 2)
			dx = -textWidth;
		float dy = 0;
		// With bits 8 and 16 both set, dy stays 0; bit 8 alone offsets by minus the descent, and
		// any other value by minus the ascent.
		if ((align & 24) != 24) {
			if ((align & 8) == 8)
				dy = -textDescent;
			else
				dy = -textAscent;
		}
		// In background mode 2, a box of the background color spanning descent to ascent is filled
		// behind the text.
		if (state.getBackgroundMode() == 2) {
			BaseColor color = state.getCurrentBackgroundColor();
			canvas.setColorFill(color);
			canvas.rectangle(dx, dy + textDescent,
					textWidth, textHeight);
			canvas.fill();
		}
		BaseColor color = state.getCurrentTextColor();
		canvas.setColorFill(color);
		canvas.beginText();
		canvas.setFontAndSize(bf, fontSize);
		canvas.setTextMatrix(dx, dy);
		canvas.showText(text);
		canvas.endText();
		if (font.isUnderline()) {
			// Underline and strikeout are filled bars fontSize/15 thick. With size 12, the
			// underline sits at dy - 3 and is 0.8 thick.
			canvas.rectangle(dx, dy - fontSize / 4.0f, textWidth, fontSize / 15);
			canvas.fill();
		}
		if (font.isStrikeout()) {
			canvas.rectangle(dx, dy + fontSize / 3, textWidth, fontSize / 15);
			canvas.fill();
		}
		canvas.restoreState();
	}

	public void parse() throws IOException, DocumentException {
		int key = reader.readInt();
		if (key != -1698247209)
			throw new DocumentException(
					MessageLocalization.getComposedMessage("not.a.placeable.windows.metafile")
					);
		reader.readWord();
		left = reader.readShort();
		top = reader.readShort();
		right = reader.readShort();
		bottom = reader.readShort();
		unitsPerInch = reader.readWord();
		// Each scaling is the box size in points, units divided by units per inch times 72; a
		// width of 2880 at 1440 units per inch gives 144.
		state.setScalingX((float) (right - left) / unitsPerInch * 72f);
		state.setScalingY((float) (bottom - top) / unitsPerInch * 72f);
		state.setOffsetWx(left);
		state.setOffsetWy(top);
		state.setExtentWx(right - left);
		state.setExtentWy(bottom - top);
		reader.readInt();
		reader.readWord();
		reader.skip(18);
		canvas.setLineCap(1);
		canvas.setLineJoin(1);
		while (true) {
			int lenMarker = reader.getLength();
			int recordSize = reader.readInt();
			// Three words is the smallest record, two for the size and one for the function, so
			// any smaller size ends the loop.
			if (recordSize < 3)
				break;
			int recordFunction = reader.readWord();
			// WMF record function numbers
			switch (recordFunction) {
			case 30:
				state.saveState(canvas);
				break;
			case 295: {
				int index = reader.readShort();
				state.restoreState(index, canvas);
				break;
			}
			case 523:
				state.setOffsetWy(reader.readShort());
				state.setOffsetWx(reader.readShort());
				break;
			case 524:
				state.setExtentWy(reader.readShort());
				state.setExtentWx(reader.readShort());
				break;
			case 531: {
				int y = reader.readShort();
				int x = reader.readShort();
				Point old = state.getCurrentPoint();
				// Strokes from the current point to the new point, then makes the new point
				// current.
				canvas.moveTo(state.transformX(old.x), state.transformY(old.y));
				canvas.lineTo(state.transformX(x), state.transformY(y));
				canvas.stroke();
				state.setCurrentPoint(new Point(x, y));
				break;
			}
			case 532: {
				int y = reader.readShort();
				int x = reader.readShort();
				Point old = new Point(x, y);
				state.setCurrentPoint(old);
				break;
			}
			// After the point count come the points; the path returns to the first point, and
			// paintShape closes and paints it.
			case 804: {
				if (prepareDraw(false))
					break;
				int tp = reader.readWord();
				int sx = reader.readShort();
				int sy = reader.readShort();
				canvas.moveTo(state.transformX(sx), state.transformY(sy));
				for (int k = 1; k < tp; ++k) {
					int xt = reader.readShort();
					int yt = reader.readShort();
					canvas.lineTo(state.transformX(xt), state.transformY(yt));
				}
				canvas.lineTo(state.transformX(sx), state.transformY(sy));
				paintShape();
				break;
			}
			case 805: {
				// This case skips prepareDraw and only strokes, never fills.
				state.setLineJoinPolygon(canvas);
				int tp = reader.readWord();
				int xt = reader.readShort();
				int yt = reader.readShort();
				canvas.moveTo(state.transformX(xt), state.transformY(yt));
				for (int k = 1; k < tp; ++k) {
					xt = reader.readShort();
					yt = reader.readShort();
					canvas.lineTo(state.transformX(xt), state.transformY(yt));
				}
				canvas.stroke();
				break;
			}
			case 1336: {
				if (prepareDraw(false))
					break;
				// All vertex counts come before any points, and every polygon goes into one path,
				// so the fill mode decides how overlaps fill.
				int ng = reader.readWord();
				int[] vertCounts = new int[ng];
				for (int k = 0; k < ng; ++k) {
					vertCounts[k] = reader.readWord();
				}
				for (int k = 0; k < ng; ++k) {
					int tp = vertCounts[k];
					int sx = reader.readShort();
					int sy = reader.readShort();
					canvas.moveTo(state.transformX(sx), state.transformY(sy));
					for (int p = 1; p < tp; ++p) {
						int xt = reader.readShort();
						int yt = reader.readShort();
						canvas.lineTo(state.transformX(xt), state.transformY(yt));
					}
					canvas.lineTo(state.transformX(sx), state.transformY(sy));
				}
				paintShape();
				break;
			}
			case 1048: {
				if (prepareDraw(state.getLineNeutral()))
					break;
				int b = reader.readShort();
				int r = reader.readShort();
				int t = reader.readShort();
				int l = reader.readShort();
				// Drawn as a full 0 to 360 degree arc within the bounding box.
				canvas.arc(state.transformX(l), state.transformY(b), state.transformX(r), state.transformY(t), 0, 360);
				paintShape();
				break;
			}
			case 1051: {
				if (prepareDraw(true))
					break;
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				canvas.rectangle(l, b, r - l, t - b);
				paintShape();
				break;
			}
			case 1564: {
				if (prepareDraw(true))
					break;
				// h and w become canvas sizes by subtracting the transform of 0. The radius (h +
				// w) / 4 averages their halves, so h 8 and w 12 give 5.
				float h = state.transformY(0) - state.transformY(reader.readShort());
				float w = state.transformX(reader.readShort()) - state.transformX(0);
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				canvas.roundRectangle(l, b, r - l, t - b, (h + w) / 4);
				paintShape();
				break;
			}
			case 1046: {
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				canvas.rectangle(l, b, r - l, t - b);
				// Narrows the clip with the even-odd rule, and newPath drops the rectangle so it
				// is not painted.
				canvas.eoClip();
				canvas.newPath();
				break;
			}
			case 2071: {
				if (prepareDraw(state.getLineNeutral()))
					break;
				float yend = state.transformY(reader.readShort());
				float xend = state.transformX(reader.readShort());
				float ystart = state.transformY(reader.readShort());
				float xstart = state.transformX(reader.readShort());
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				float cx = (r + l) / 2;
				float cy = (t + b) / 2;
				// A non-positive difference gains 360, so a start of 350 and an end of 10 give an
				// extent of 20, and equal angles give a full 360.
				float sAngle = angle(cx, cy, xstart, ystart);
				float eAngle = angle(cx, cy, xend, yend);
				float extent = eAngle - sAngle;
				if (extent <= 0)
					extent += 360;
				canvas.arc(l, b, r, t, sAngle, extent);
				canvas.stroke();
				break;
			}
			case 2074: {
				if (prepareDraw(state.getLineNeutral()))
					break;
				float yend = state.transformY(reader.readShort());
				float xend = state.transformX(reader.readShort());
				float ystart = state.transformY(reader.readShort());
				float xstart = state.transformX(reader.readShort());
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				float cx = (r + l) / 2;
				float cy = (t + b) / 2;
				float sAngle = angle(cx, cy, xstart, ystart);
				float eAngle = angle(cx, cy, xend, yend);
				float extent = eAngle - sAngle;
				if (extent <= 0)
					extent += 360;
				// Each entry holds the segment's start point in 0-1 and its control and end points
				// in 2-7; an empty list draws nothing.
				ArrayList ar = PdfContentByte.bezierArc(l, b, r, t, sAngle, extent);
				if (ar.isEmpty())
					break;
				float[] pt = (float[]) ar.get(0);
				// The pie goes from the center to the arc's start, along the arc, and back to the
				// center.
				canvas.moveTo(cx, cy);
				canvas.lineTo(pt[0], pt[1]);
				for (int k = 0; k < ar.size(); ++k) {
					pt = (float[]) ar.get(k);
					canvas.curveTo(pt[2], pt[3], pt[4], pt[5], pt[6], pt[7]);
				}
				canvas.lineTo(cx, cy);
				paintShape();
				break;
			}
			case 2096: {
				if (prepareDraw(state.getLineNeutral()))
					break;
				float yend = state.transformY(reader.readShort());
				float xend = state.transformX(reader.readShort());
				float ystart = state.transformY(reader.readShort());
				float xstart = state.transformX(reader.readShort());
				float b = state.transformY(reader.readShort());
				float r = state.transformX(reader.readShort());
				float t = state.transformY(reader.readShort());
				float l = state.transformX(reader.readShort());
				float cx = (r + l) / 2;
				float cy = (t + b) / 2;
				float sAngle = angle(cx, cy, xstart, ystart);
				float eAngle = angle(cx, cy, xend, yend);
				float extent = eAngle - sAngle;
				if (extent <= 0)
					extent += 360;
				ArrayList ar = PdfContentByte.bezierArc(l, b, r, t, sAngle, extent);
				if (ar.isEmpty())
					break;
				float[] pt = (float[]) ar.get(0);
				float xs = pt[0];
				float ys = pt[1];
				// The chord closes with a straight line back to the arc's first point rather than
				// to the center.
				canvas.moveTo(xs, ys);
				for (int k = 0; k < ar.size(); ++k) {
					pt = (float[]) ar.get(k);
					canvas.curveTo(pt[2], pt[3], pt[4], pt[5], pt[6], pt[7]);
				}
				canvas.lineTo(xs, ys);
				paintShape();
				break;
			}
			case 496: {
				int idx = reader.readWord();
				state.deleteMetaObject(idx);
				break;
			}
			case 301: {
				int idx = reader.readWord();
				state.selectMetaObject(idx, canvas);
				break;
			}
			// Adds a plain MetaObject without reading the record, leaving its data to the skip at
			// the end of the loop.
			case 247:
			case 322:
			case 1791:
				state.addMetaObject(new MetaObject());
				break;
			case 258:
				state.setBackgroundMode(reader.readWord());
				break;
			case 262:
				state.setPolyFillMode(reader.readWord());
				break;
			case 302:
				state.setTextAlign(reader.readWord());
				break;
			case 513:
				state.setCurrentBackgroundColor(reader.readColor());
				break;
			case 521:
				state.setCurrentTextColor(reader.readColor());
				break;
			case 1055: {
				BaseColor colori = reader.readColor();
				int yi = reader.readShort();
				int xi = reader.readShort();
				canvas.saveState();
				canvas.setColorFill(colori);
				// Draws the pixel as a 0.2 square inside its own saved state, so its fill color
				// does not carry into later records.
				canvas.rectangle(state.transformX(xi), state.transformY(yi), 0.2f, 0.2f);
				canvas.fill();
				canvas.restoreState();
				break;
			}
			// Pens, fonts and brushes are read from the record into the state's object table,
			// where later records select or delete them by index.
			case 762: {
				MetaPen pen = new MetaPen();
				pen.init(reader);
				state.addMetaObject(pen);
				break;
			}
			case 763: {
				MetaFont font = new MetaFont();
				font.init(reader);
				state.addMetaObject(font);
				break;
			}
			case 764: {
				MetaBrush brush = new MetaBrush();
				brush.init(reader);
				state.addMetaObject(brush);
				break;
			}
			case 1313: {
				int count = reader.readWord();
				byte[] text = new byte[count];
				int k;
				// Reads up to count bytes and stops at a NUL, which is consumed but not kept.
				for (k = 0; k < count; ++k) {
					byte c = (byte) reader.readByte();
					if (c == 0)
						break;
					text[k] = c;
				}
				String texto;
				try {
					texto = new String(text, 0, k, "Cp1252");
				} catch (UnsupportedEncodingException e) {
					texto = new String(text, 0, k);
				}
				// The string is padded to an even length, so count 5 gives count1 6. A NUL at k 3
				// means four bytes were read and two are skipped; with no NUL, five were read and
				// one is skipped.
				int count1 = (count + 1) & 0xfffe;
				reader.skip(count1 - (k < count ? k + 1 : k));
				int Y = reader.readShort();
				int X = reader.readShort();
				drawText(X, Y, 0, 0, 0, 0, 0, texto);
				break;
			}
			case 2610: {
				int Y = reader.readShort();
				int X = reader.readShort();
				int count = reader.readWord();
				int flags = reader.readWord();
				int r0 = 0, r1 = 0, r2 = 0, r3 = 0;
				// The rectangle fields are present only when flag bit 2 or 4 is set.
				if ((flags & 6) != 0) {
					r0 = reader.readShort();
					r1 = reader.readShort();
					r2 = reader.readShort();
					r3 = reader.readShort();
				}
				byte[] text = new byte[count];
				int k;
				for (k = 0; k < count; ++k) {
					byte c = (byte) reader.readByte();
					if (c == 0)
						break;
					text[k] = c;
				}
				String texto;
				try {
					texto = new String(text, 0, k, "Cp1252");
				} catch (UnsupportedEncodingException e) {
					texto = new String(text, 0, k);
				}
				drawText(X, Y, flags, r0, r1, r2, r3, texto);
				break;
			}
			case 2881:
			case 3907: {
				reader.readInt();
				if (recordFunction == 3907)
					reader.readWord();
				int srcHeight = reader.readShort();
				int srcWidth = reader.readShort();
				int ySrc = reader.readShort();
				int xSrc = reader.readShort();
				float destHeight = state.transformY(reader.readShort())
						- state.transformY(0);
				float destWidth = state.transformX(reader.readShort())
						- state.transformX(0);
				float yDest = state.transformY(reader.readShort());
				float xDest = state.transformX(reader.readShort());
				// Whatever is left of the record, the word size times 2 minus the bytes read since
				// lenMarker, is the bitmap data.
				long remaining = 2L * recordSize - (reader.getLength() - lenMarker);
				if (remaining <= 0 || remaining > Integer.MAX_VALUE)
					break;
				int count = (int) remaining;
				byte[] b = new byte[count];
				for (int k = 0; k < count; ++k) {
					b[k] = (byte) reader.readByte();
				}
				try {
					ByteArrayInputStream ins = new ByteArrayInputStream(b);
					Image bmp = BmpImage.getImage(ins, true, count);
					canvas.saveState();
					canvas.rectangle(xDest, yDest, destWidth, destHeight);
					canvas.clip();
					canvas.newPath();
					// Scales the whole bitmap by destination size over source size on each axis,
					// and shifts it so the source corner lands on the destination corner inside
					// the clip.
					bmp.scaleAbsolute(bmp.getWidth() * destWidth / srcWidth, -destHeight
							* bmp.getHeight() / srcHeight);
					bmp.setAbsolutePosition(xDest - destWidth * xSrc / srcWidth, yDest
							+ destHeight * ySrc / srcHeight - bmp.getScaledHeight());
					canvas.addImage(bmp);
					canvas.restoreState();
				} catch (Exception e) {
					// a bitmap that cannot be read is skipped
				}
				break;
			}
			}
			// Record size counts 16-bit words while getLength counts bytes, hence the factor of 2;
			// a fully read record skips 0, as with 10 bytes read from a size-5 record.
			reader.skip(2 * recordSize - (reader.getLength() - lenMarker));
		}
		state.cleanup(canvas);
	}

	/**
	 * With pen style 5 the shape is only filled, even-odd when poly fill mode is 1 and nonzero
	 * otherwise. A brush that prepareDraw counts as filling gives fill and stroke, and anything
	 * else gives stroke only. Every branch closes the path.
	 */
	public void paintShape() {
		MetaPen pen = state.getCurrentPen();
		MetaBrush brush = state.getCurrentBrush();
		int penStyle = pen.getStyle();
		int brushStyle = brush.getStyle();
		if (penStyle == 5) {
			canvas.closePath();
			if (state.getPolyFillMode() == 1)
				canvas.eoFill();
			else
				canvas.fill();
		} else if (brushStyle == 0 || brushStyle == 2 && state.getBackgroundMode() == 2) {
			if (state.getPolyFillMode() == 1)
				canvas.closePathEoFillStroke();
			else
				canvas.closePathFillStroke();
		} else
			canvas.closePathStroke();
	}

}
