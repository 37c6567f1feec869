package unnamed;

import impl.StyleManager;
import javax.microedition.lcdui.Graphics;

/**
 * Chat bubbles from a ChatHistory. offsets[i] is the top of item i in content pixels,
 * offsets[itemCount] the total height.
 */
public final class ItemListView
extends ListBase
{
	/**
	 * Indexed by model.kinds[i], so kinds must stay in 0..3.
	 */
	private static int[] frameModes = {2, 2, 2, 4, };
	private ChatHistory model;
	private int[] offsets;
	private static ScrollBarPainter scrollBar;
	private static int spaceWidth;
	/**
	 * These are static, so layout and key repeat state is shared by all instances.
	 */
	private static boolean needsLayout;
	private static int repeatCount;
	private static int repeatLimit;
	private static int lastKey;
	private boolean atEnd;

	static
	{
		scrollBar = new ScrollBarPainter();
		spaceWidth = StyleManager.fontDefault.charWidth(' ');
		needsLayout = false;
		repeatCount = 0;
		repeatLimit = 10;
	}

	/**
	 * This method constructs a ItemListView.
	 * 
	 */
	public ItemListView()
	{
		// Starts true so a layout before the first refresh scrolls to the newest item.
		this.atEnd = true;
		this.setMargins(StyleManager.bubbleMargin, 0, StyleManager.bubbleMargin, 0);
	}

	/**
	 * This method sets the model.
	 * 
	 * @param model
	 * ChatHistory::param model
	 */
	public final void setModel(ChatHistory model)
	{
		this.model = model;
	}

	/**
	 * Sets the width; the inner width leaves room for the 10 pixel scroll bar
	 * when the content overflows.
	 * 
	 * @param width
	 * int::param width
	 */
	public final void setWidth(int width)
	{
		this.width = width;
		// Depends on scrolling, which is why updateLayout calls setWidth after computing offsets.
		this.innerWidth = width - (marginLeft + marginRight + (this.scrolling ? 10 : 0));
	}


	/**
	 * Sets the height and the inner height without the margins.
	 * 
	 * @param maxHeight
	 * int::param maxHeight
	 */
	public final void setHeight(int maxHeight)
	{
		this.height = maxHeight;
		this.innerHeight = maxHeight - marginTop - marginBottom;
	}

	public final void invalidate()
	{
		empty = true;
		needsLayout = true;
	}

	/**
	 * This method refreshes the view, to reflect the current state. If reached
	 * the end of the list, the view will scroll as new items are added.
	 * 
	 */
	public final void refresh()
	{
		// Must be read before itemCount changes: isAtBottom compares the old lastIndex with the
		// count.
		this.atEnd = this.isAtBottom();

		this.itemCount = this.model.count;
		this.empty = this.itemCount == 0;

		if (this.atEnd)
		{
			// Clamped in scrollToPosition to the bottom of the content.
			this.scrollTarget = Integer.MAX_VALUE;
		}

		this.updateLayout();
	}

	/**
	 * This method computes the layout of items of the screen. This info is then
	 * used during paint.
	 * 
	 */
	public final void updateLayout()
	{
		if (this.empty)
		{
			this.contentHeight = 0;
			this.scrolling = false;
		}
		else
		{
			// Layout starts assuming no scroll bar; computeOffsets sets scrolling if content
			// overflows.
			this.scrolling = false;
			// Text width is width minus both margins and twice the padding, e.g. 240 - 8 - 12 =
			// 220.
			this.computeOffsets(this.width - (marginLeft + marginRight) - (StyleManager.bubblePadding << 1), this.innerHeight);
			this.contentHeight = this.offsets[this.itemCount];

			if (needsLayout || this.atEnd)
			{
				this.scrollToPosition(this.scrollTarget);
			}

			needsLayout = false;
		}

		this.setWidth(this.width);
	}

	/**
	 * This method scrolls the view to the given pixel position, clamped to the
	 * content.
	 * 
	 * @param target
	 * int::param target
	 * 
	 * @return True if the view has been scrolled
	 */
	public final boolean scrollToPosition(int target)
	{
		// Remember old value of scrollPos
		int oldPos = this.scrollPos;
		// E.g. content 500, inner 200, target MAX_VALUE gives 300.
		this.scrollPos = StringUtil.clamp(target, 0, this.contentHeight - this.innerHeight);
		this.scrollTarget = 0;

		int firstVisibleY = 0;

		// Without a scroll bar the view always starts at 0 and scrollTarget stays 0.
		if (this.scrolling)
		{
			this.scrollTarget = this.scrollPos;
			firstVisibleY = this.scrollTarget;
		}

		this.firstIndex = this.findItemIndex(firstVisibleY);
		this.lastIndex = this.findItemIndex(firstVisibleY + this.innerHeight - 1);
		// Zero or negative: how far the first visible item's top lies above the view, e.g. 280 -
		// 300 = -20.
		this.itemOffset = this.offsets[this.firstIndex] - firstVisibleY;
		return(oldPos != this.scrollPos);
	}

	/**
	 * Check if scrolled to bottom (latest)
	 * 
	 * @return True if display is scrolled down to the last item
	 */
	public final boolean isAtBottom()
	{
		if (this.itemCount == 0)
		{
			return true;
		}

		if (this.itemCount > this.lastIndex + 1)
		{
			return false;
		}

		return true;
	}


	/**
	 * Get pixel position of item index
	 * 
	 * @param index
	 * int::param index
	 * 
	 * @return int::return
	 */
	public final int itemOffset(int index)
	{
		return(this.offsets[index]);
	}


	/**
	 * Binary search for the item that contains the given pixel position.
	 * 
	 * @param pos
	 * int::param pos
	 * 
	 * @return int::return
	 */
	private int findItemIndex(int pos)
	{
		// Returns the item whose span holds pos, always in 0..itemCount-1. With offsets 0, 50,
		// 120, 200: pos 60 gives 1, pos 50 gives 1, pos 250 gives 2.
		int[] values = this.offsets;
		int len = this.itemCount + 1;
		int start = 1;
		int end = len;
		int mid = (end + start) / 2;

		for (; start < mid;)
		{
			if (values[mid - 1] < pos)
			{
				start = mid;
			}
			else if (values[mid - 1] > pos)
			{
				end = mid;
			}
			else
			{
				start = end = mid;
			}

			mid = (end + start) / 2;
		}

		return mid - 1;
	}

	/**
	 * Compute the offsets of all model items given the current display width.
	 * 
	 * @param width
	 * int::param width
	 * @param height
	 * int::param height
	 */
	private void computeOffsets(int width, int height)
	{
		// Allocate offsets array
		if (this.offsets == null)
		{
			// The array only grows; entries past itemCount are stale.
			this.offsets = new int[this.itemCount + 1];
		}
		else if (this.itemCount + 1 > this.offsets.length)
		{
			int[] resized = new int[this.itemCount + 1];
			System.arraycopy(this.offsets, 0, resized, 0, this.offsets.length);
			this.offsets = resized;
		}

		// Add up item heights because some wrap on multiple lines.
		int currentHeight = 0;

		for (int i = 0; i < this.itemCount; ++i)
		{
			WrappedText sender = this.model.senders[i];
			WrappedText body = this.model.bodies[i];

			int extraHeight = 0;

			// Simulate wrapping and layout here ...
			boolean isLayoutRequired = body.getWidth() != width;

			if (sender != null)
			{
				if (isLayoutRequired)
				{
					sender.setFont(StyleManager.fontDefault);
					sender.setTextColor(StyleManager.shadowColor);
					sender.setWidth(width);
					sender.update();
					// The body's first line continues after the sender's last line plus one space,
					// so extraHeight omits that shared line.
					body.setFirstLineIndent(sender.getLastLineWidth() + spaceWidth);
				}

				extraHeight = sender.getLastLineOffset();
			}

			if (isLayoutRequired)
			{
				body.setFont(StyleManager.fontDefault);
				body.setTextColor(0);
				body.setWidth(width);
				body.update();
			}

			this.offsets[i] = currentHeight;
			// Item height is margin + padding + sender + body + padding, plus a bottom margin for
			// the last item; e.g. 4 + 6 + 0 + 30 + 6 = 46, last item 50.
			currentHeight += StyleManager.bubbleMargin + StyleManager.bubblePadding + extraHeight;
			currentHeight += body.contentHeight;
			currentHeight += StyleManager.bubblePadding;
			currentHeight += (i == this.itemCount - 1) ? StyleManager.bubbleMargin : 0;

			// After one overflow, layout reruns 10 pixels narrower; scrolling is then true, so
			// there is at most one retry.
			if (this.scrolling || currentHeight <= height)
			{
				continue;
			}

			// Content does not fit: lay out again leaving 10 pixels for the scroll bar
			this.scrolling = true;
			this.computeOffsets(width - 10, height);
			return;
		}

		this.offsets[this.itemCount] = currentHeight;
	}

	/**
	 * Paints the visible items and, when the content overflows, the scroll bar.
	 * 
	 * @param g
	 * Graphics::param g
	 */
	public final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);

		g.fillRect(posX, posY, width, height);

		if (empty)
		{
			return;
		}

		this.saveClip(g);

		g.setClip(posX, posY + marginTop, width, innerHeight);
		int curX = posX + marginLeft;
		int curY = posY + marginTop + itemOffset;

		for (int i = firstIndex; i <= lastIndex; ++i)
		{
			curY += StyleManager.bubbleMargin;
			// Frame height is the item's span less its top margin, and less the bottom margin too
			// for the last item.
			PaintUtils.paintFrame(g, curX, curY, this.innerWidth, this.offsets[i + 1] - this.offsets[i] - (StyleManager.bubbleMargin * ((i == this.itemCount - 1) ? 2 : 1)), frameModes[this.model.kinds[i]], 1, StyleManager.complexGradients[this.model.kinds[i]]);
			curY += StyleManager.bubblePadding;

			WrappedText senderText = this.model.senders[i];

			if (senderText != null)
			{
				senderText.setLocation(curX + StyleManager.bubblePadding, curY);
				senderText.paint(g);
				curY += senderText.getLastLineOffset();
			}

			WrappedText bodyText = this.model.bodies[i];

			if (bodyText != null)
			{
				bodyText.setLocation(curX + StyleManager.bubblePadding, curY);
				bodyText.paint(g);
				curY += bodyText.getHeight();
				curY += StyleManager.bubblePadding;
			}
		}

		if (this.scrolling)
		{
			int barSize = StringUtil.divideFixed(this.innerHeight * this.innerHeight, this.contentHeight);
			int barStart = StringUtil.divideFixed(this.scrollTarget * this.innerHeight, this.contentHeight);

			scrollBar.draw(g, posX + width, posY + marginTop, innerHeight, barStart, barSize);
		}

		this.restoreClip(g);
	}

	/**
	 * This method scrolls the view using the given key.
	 * 
	 * @param key
	 * The game key / keycode that was pressed
	 * @return True if the view was scrolled
	 */
	public final boolean handleKey(int key)
	{
		// A different key restarts the repeat throttle.
		if (lastKey != key)
		{
			lastKey = key;
			repeatCount = 0;
			repeatLimit = 10;
		}

		if (key == 4)
		{
			if (!this.empty)
			{
				// Last item already visible: jump to the bottom.
				if (this.lastIndex + 1 >= this.itemCount)
				{
					return this.scrollToPosition(Integer.MAX_VALUE);
				}

				// A visible last item taller than the view advances by half a view.
				if (this.offsets[this.lastIndex + 1] - this.offsets[this.lastIndex] > this.innerHeight)
				{
					return this.scrollToPosition(this.scrollTarget + this.innerHeight / 2);
				}

				int nextY = this.scrollTarget + this.innerHeight;
				// lastIndex + 1 < itemCount here, so lastIndex + 2 is a valid offsets index.
				int nextHeight = this.offsets[this.lastIndex + 2] - this.offsets[this.lastIndex + 1];
				int nextAdj = Math.abs(nextY - this.offsets[this.lastIndex + 1]);
				return this.scrollToPosition(this.scrollTarget + (nextHeight + nextAdj));
			}

			return false;
		}

		if (key != 5)
		{
			return false;
		}

		if (this.empty)
		{
			return false;
		}

		// First item visible: MIN_VALUE is clamped to the top.
		if (this.firstIndex == 0)
		{
			return this.scrollToPosition(Integer.MIN_VALUE);
		}

		if (this.offsets[this.firstIndex + 1] - this.offsets[this.firstIndex] > this.innerHeight)
		{
			return this.scrollToPosition(this.scrollTarget - this.innerHeight / 2);
		}

		// Equals offsets[firstIndex]; prevHeight is negative, so the target is the previous item's
		// top, e.g. 200 + (120 - 200) = 120.
		int prevY = this.scrollTarget + (this.offsets[this.firstIndex] - this.scrollTarget);
		int prevHeight = this.offsets[this.firstIndex - 1] - this.offsets[this.firstIndex];
		return this.scrollToPosition(prevY + prevHeight);
	}

	/**
	 * This method is called when a key is held down. We don't want to scroll
	 * every frame when a key is held, so here we moderate that by scrolling
	 * every 10 repeats at first, and more often the longer the key is held.
	 * 
	 * @param key
	 * The game key / keycode that was held down
	 * @return True if view was scrolled
	 */
	public final boolean handleKeyRepeat(int key)
	{
		// Scrolls on repeats 10, 18, 24, 28, 30, ... as the limit drops by one each time, down to
		// every repeat at 1.
		++repeatCount;

		if (repeatCount % repeatLimit == 0)
		{
			if (repeatLimit > 1)
			{
				repeatLimit--;
			}

			return this.handleKey(key);
		}

		return false;
	}

	public final boolean activateCurrent()
	{
		return false;
	}
}
