/*
 * Strokes one horizontal line segment within the span x1..x2 at height offset plus clipBottom,
 * after setting the scale and, when one is set, the font. draw wraps the work in a saved and
 * restored canvas state so those settings do not carry over to later drawing.
 */
package unnamed;

public class AlignedText extends DrawableMark
{

	public TextFont font = null;
	public float scale = 1.0f;
	public float width = 100.0f;
	// 0 = left, 2 = right, any other value = center
	public int alignment = 1;

	@Override
	public void draw(ContentCanvas cb, float x1, float y1, float x2, float y2,
			float clipBottom)
	{

		cb.saveState();

		drawText(cb, x1, x2, clipBottom);

		cb.restoreState();
	}

	public void drawText(ContentCanvas cb, float x1, float x2, float clipBottom)
	{

		float startX = 0;
		float scAdj = 0;

		// A negative width is an absolute length; otherwise it is a percentage of x2 - x1. For
		// example, width 50 over a 200-unit span gives 100.
		float wid = (getWidth() < 0 ? -getWidth()
				: (x2 - x1) * (getWidth()) / 100);
		//calculate beginning of the text block depending on the alignment
		switch (getAlignment())
		{
		default:
			scAdj = (x2 - x1 - wid) / 2;
			break;
		case 0:
			break;
		case 2:
			scAdj = (x2 - x1 - wid);
			break;
		}
		cb.setScale(getScale());
		if (getFont() != null)
		{
			cb.setFont(getFont());
		}

		cb.moveTo(scAdj + x1 + startX, offset + clipBottom);
		cb.lineTo(scAdj + wid + x1, offset + clipBottom);

		cb.stroke();
	}

	public int getAlignment()
	{
		return this.alignment;
	}

	public TextFont getFont()
	{
		return this.font;
	}

	public float getScale()
	{
		return this.scale;
	}

	public float getWidth()
	{
		return this.width;
	}
}
