package unnamed;

import impl.StyleManager;
import javax.microedition.lcdui.Graphics;

public final class ItemListView
extends ScrollableWidget
{
	private static int[] typeWidths = {2, 2, 2, 4, };
	private ChatHistory model;
	private int[] offsets;
	private static ScrollBarPainter scrollBar;
	private static int spaceWidth;
	private static boolean needsLayout;
	private static int repeatCount;
	private static int repeatLimit;
	private static int lastKey;
	private boolean atEnd;

	static
	{
		scrollBar = new ScrollBarPainter();
		spaceWidth = StyleManager.fontDefault.charWidth(' ');
		StyleManager.fontDefault.getHeight();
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
		this.atEnd = true;
		this.setMargins(StyleManager.statusIconSize, 0, StyleManager.statusIconSize, 0);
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
	public final void resizeWidth(int width)
	{
		this.width = width;
		this.innerWidth = width - (marginLeft + marginRight + (this.overflow ? 10 : 0));
	}


	/**
	 * Sets the height and the inner height without the margins.
	 * 
	 * @param maxHeight
	 * int::param maxHeight
	 */
	public final void setOriginY(int maxHeight)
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
		this.atEnd = this.isAtBottom();

		this.itemCount = this.model.count;
		this.empty = this.itemCount == 0;

		if ((this.atEnd))
		{
			this.anchor = Integer.MAX_VALUE;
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
			this.maxScroll = 0;
			this.overflow = false;
		}
		else
		{
			this.overflow = false;
			this.computeOffsets(this.innerWidth - (StyleManager.logoSize << 1), this.innerHeight);
			this.maxScroll = this.offsets[this.itemCount];

			if ((needsLayout) || (this.atEnd))
			{
				this.scrollTo(this.anchor);
			}

			needsLayout = false;
		}

		this.resizeWidth(this.width);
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
	public final boolean scrollTo(int target)
	{
		// Remember old value of scrollPos
		int oldPos = this.scrollPos;
		this.scrollPos = StringUtil.clamp(target, 0, this.maxScroll - this.innerHeight);
		this.anchor = 0;

		int firstVisibleY = 0;

		if ((this.overflow))
		{
			this.anchor = this.scrollPos;
			firstVisibleY = this.anchor;
		}

		this.firstVisible = this.findItemIndex(firstVisibleY);
		this.lastVisible = this.findItemIndex(firstVisibleY + this.innerHeight - 1);
		this.offsetAdjust = this.offsets[this.firstVisible] - firstVisibleY;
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

		if (this.itemCount > this.lastVisible + 1)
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
	public final int getOffset(int index)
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
				if ((isLayoutRequired))
				{
					sender.setFont(StyleManager.fontDefault);
					sender.setColor(StyleManager.shadowColor);
					sender.setWidth(width);
					sender.update();
					body.setFirstLineIndent(sender.getLastLineWidth() + spaceWidth);
				}

				extraHeight = sender.getLastLineOffset();
			}

			if ((isLayoutRequired))
			{
				body.setFont(StyleManager.fontDefault);
				body.setColor(0);
				body.setWidth(width);
				body.update();
			}

			this.offsets[i] = currentHeight;
			currentHeight += StyleManager.statusIconSize + StyleManager.logoSize + extraHeight;
			currentHeight += body.contentHeight;
			currentHeight += StyleManager.logoSize;
			currentHeight += (i == this.itemCount - 1) ? StyleManager.statusIconSize : 0;

			if ((this.overflow) || (currentHeight <= height))
			{
				continue;
			}

			// Content does not fit: lay out again leaving 10 pixels for the scroll bar
			this.overflow = true;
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
	public final void paintItems(Graphics g)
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
		int curY = posY + marginTop + offsetAdjust;

		for (int i = firstVisible; i <= lastVisible; ++i)
		{
			curY += StyleManager.statusIconSize;
			PaintUtils.paintFrame(g, curX, curY, this.innerWidth, this.offsets[i + 1] - this.offsets[i] - (StyleManager.statusIconSize * ((i == this.itemCount - 1) ? 2 : 1)), typeWidths[this.model.kinds[i]], 1, StyleManager.gradientPalettes[this.model.kinds[i]]);
			curY += StyleManager.logoSize;

			WrappedText senderText = this.model.senders[i];

			if (senderText != null)
			{
				senderText.setLocation(curX + StyleManager.logoSize, curY);
				senderText.paint(g);
				curY += senderText.getLastLineOffset();
			}

			WrappedText bodyText = this.model.bodies[i];

			if (bodyText != null)
			{
				bodyText.setLocation(curX + StyleManager.logoSize, curY);
				bodyText.paint(g);
				curY += bodyText.getHeight();
				curY += StyleManager.logoSize;
			}
		}

		if ((this.overflow))
		{
			int barSize = StringUtil.divideFixed(this.innerHeight * this.innerHeight, this.maxScroll);
			int barStart = StringUtil.divideFixed(this.anchor * this.innerHeight, this.maxScroll);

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
		if (lastKey != key)
		{
			lastKey = key;
			repeatCount = 0;
			repeatLimit = 10;
		}

		if (key == 4)
		{
			if ((!this.empty))
			{
				if (this.lastVisible + 1 >= this.itemCount)
				{
					return this.scrollTo(Integer.MAX_VALUE);
				}

				if (this.offsets[this.lastVisible] > this.innerHeight)
				{
					return this.scrollTo(this.anchor + this.innerHeight / 2);
				}

				int nextY = this.anchor + this.innerHeight;
				int nextHeight = this.offsets[this.lastVisible + 2] - this.offsets[this.lastVisible + 1];
				int nextAdj = Math.abs(nextY - this.offsets[this.lastVisible + 1]);
				return this.scrollTo(this.anchor + (nextHeight + nextAdj));
			}

			return false;
		}

		if (key != 5)
		{
			return false;
		}

		if ((this.empty))
		{
			return false;
		}

		if (this.firstVisible == 0)
		{
			return this.scrollTo(Integer.MIN_VALUE);
		}

		if (this.offsets[this.firstVisible] > this.innerHeight)
		{
			return this.scrollTo(this.anchor - this.innerHeight / 2);
		}

		int prevY = this.anchor + (this.offsets[this.firstVisible] - this.anchor);
		int prevHeight = this.offsets[this.firstVisible - 1] - this.offsets[this.firstVisible];
		return this.scrollTo(prevY + prevHeight);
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
	public final boolean handleRepeat(int key)
	{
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

	public final boolean canScroll()
	{
		return false;
	}
}
