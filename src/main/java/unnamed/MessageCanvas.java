/*
 * Shows text messages one at a time on a full-screen canvas with previous and next arrows, a
 * favorite toggle and ad banners. The constructor loads the messages through MessageLoader,
 * restores each message's favorite flag from PrefsStore under the matching keys entry, and sizes
 * every image and layout value from the screen size. The public state field picks the mode: 1
 * browses every message, 2 steps only through stored favorites, and 3 paints a full-screen ad
 * until onCallBack returns to 1. Arrow taps, drags and the BACK command are turned into keyPressed
 * calls, so that navigation runs through one switch that ends with a repaint.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import loding.MainMidlet;
import loding.MenuCanvas;
import loding.ScrollingText;
import smapps.AdController;
import smapps.AdListener;

public final class MessageCanvas extends Canvas implements
		CommandListener ,AdListener
{

	private MessageLoader messageLoader;
	private TextPainter textPainter = new TextPainter();
	
	private MainMidlet midlet;
	private Image bottomAd;
    private Image overlay;
	private Image background;
	private Image preview;
	private Image leftArrow; 
	private Image rightArrow; 
	private Image addFavoriteIcon; 
	private Image removeFavoriteIcon; 
	private Image selectionImage;
	private int topY;
	private int screenHeight = this.getHeight();
	private int screenWidth = this.getWidth();
	private ScrollingText messageView;
	private int bottomAdY;
	private int rowHeight;
	private int arrowWidth;
	private int textAreaHeight;
	private int scrollStep;
	private int currentIndex = 0;
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int scrollOffset;
	public int state = 1;// 3 for ads
	private Timer timer;
	private RefreshTask refreshTask;
	private AdController adController;
	private Command backCommand;
	/**
	 * Favorite flag per message index, sized to the message count; it mirrors the "1" or "0"
	 * values kept in PrefsStore under keys[index], so paint never reads the store.
	 */
	private boolean favorites[];	
	private int favoriteX;
	private int favoriteY;
	private int selectionX;
	private int selectionY;	
	/**
	 * Y of the last press; drags compare against it to pick a scroll direction, and it is not
	 * updated while dragging.
	 */
	private int lastPointerY;
	/**
	 * Counts drag events since the last press, so only every fourth one scrolls.
	 */
	private int dragCount;
/**
 * Preference keys indexed by message index; the position in this array is what ties a stored
 * favorite to a message, and findEntry walks it directly.
 */
private static String [] keys={"s0","s1","s2","s3","s4","s5","s6","s7","s8","s9","s10","s11","s12","s13","s14","s15","s16","s17","s18","s19","s20","s21","s22","s23","s24",
	"s25","s26","s27","s28","s29","s30","s31","s32","s33","s34","s35","d36","s37","s38","39","s40",
	"s41","s42","s43","s44","s45","s46","s47","s48","s49","s50","s51","52"};
	
    public MessageCanvas(MainMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
       
       // Re-read after full-screen mode is switched on, since the field initializers ran before it
       // and the canvas size can change with that mode.
       screenHeight = this.getHeight();
		screenWidth = this.getWidth();
        scrollOffset = 0;
        // The favorite button sits at 42% of the height, and its X is 18% of the height minus 20;
        // a 320-pixel-high screen gives favoriteY 134 and favoriteX 37. The selection image shares
        // this spot.
        favoriteY = screenHeight * 42 / 100;
        favoriteX =screenHeight * 18/ 100-20;
        selectionX = screenHeight * 18 / 100-20;
        selectionY = screenHeight * 42 / 100;
		adController = AdController.create(
				this.midlet,
				screenWidth,
				screenHeight,  this, this,
				MainMidlet.isRFWP);
		
		messageLoader = new MessageLoader();
        this.messageView = new ScrollingText();
        this.refreshTask = new RefreshTask(this,this);
		this.timer = new Timer();
		// Fires the refresh task at once and then every millisecond.
		this.timer.schedule(refreshTask, 0, 1);
	
		// The loop is bounded by both arrays, so messages beyond keys.length keep the default
		// false.
		favorites= new boolean[messageLoader.messages.length];
		for (int i = 0; i < favorites.length && i < keys.length; i++) {
			favorites[i] = PrefsStore.get(keys[i]).equals("1");
		}
        
		bottomAdY = ScreenUtil.percent(this.getHeight(), 10);
		rowHeight = ScreenUtil.percent(this.getHeight(), 8);
		arrowWidth = ScreenUtil.percent(screenWidth, 20);
		textAreaHeight = ScreenUtil.percent(screenWidth, 50);
		scrollStep = ScreenUtil.percent(this.getHeight(), 40);
        try {
        	
        	topY = adController.getTopHeight();
			background = Image.createImage("/res/splash/bg.png");
			background = ScreenUtil.resizeImage(background, screenWidth,
					screenHeight);
			
			preview = Image.createImage("/res/splash/preview.png");
			preview = ScreenUtil.resizeImage(preview, screenWidth * 54 / 100,
					screenHeight * 32 / 100);
			
			addFavoriteIcon = Image.createImage("/res/game/addtofavo0.png");
			addFavoriteIcon =  ScreenUtil.resizeImage(addFavoriteIcon, screenWidth *62/ 100  ,screenHeight * 8/ 100 );
			
			removeFavoriteIcon = Image.createImage("/res/game/removetofavo0.png");
			removeFavoriteIcon =  ScreenUtil.resizeImage(removeFavoriteIcon, screenWidth * 62/ 100 ,screenHeight *8/ 100 );
			
			leftArrow = Image.createImage("/res/game/6.png");
			leftArrow = ScreenUtil.resizeImage(leftArrow, screenWidth * 17/ 100 ,screenHeight * 10/ 100 );
			rightArrow = Image.createImage("/res/game/7.png");
			rightArrow =  ScreenUtil.resizeImage(rightArrow, screenWidth * 17 / 100 ,screenHeight * 10 / 100 );
			
			selectionImage = Image.createImage("/res/menu/selection.png");
			selectionImage = ScreenUtil.resizeImage(selectionImage, screenWidth*64 / 100 ,screenHeight * 7/ 100 );
		
			bottomAd = Image.createImage("/res/defaultAdd/bottamad.png");
			bottomAd = ScreenUtil.resizeImage(bottomAd, ScreenUtil.percent(screenWidth, 80),bottomAdY);
			overlay = createOverlay();
			overlay = ScreenUtil.resizeImage(overlay, screenWidth, getHeight());
			// Screens under 240 pixels high place the text just under the arrow row; taller ones
			// place it lower, by textAreaHeight (half the width) plus 30.
			if (screenHeight < 240) {
				messageView.setSize(getWidth(), getHeight());
				messageView.setPosition(ScreenUtil.percent(screenWidth, 2), topY
						+ 6 + rowHeight );
				messageView.setText(messageLoader.messages[currentIndex]);
				
			} else {
				messageView.setSize(getWidth(), getHeight());
				messageView.setPosition(ScreenUtil.percent(screenWidth, 2), topY
						+ 6 + textAreaHeight +30);
				messageView.setText(messageLoader.messages[currentIndex]);
				
			}
			
		}
		
        catch (IOException err) {
            // A failed image load only prints the trace; the later images and the text view setup
            // in this block are skipped.
            err.printStackTrace();
        }
		
		if (MainMidlet.isNokiaAsha501()) {
			// Asha 501 gets a BACK command instead of the on-screen back image
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);

		}
        
    }

    
	protected final void paint(Graphics g) {
		
		// Each paint re-binds the ad controller to this canvas and marks screen 2 as active, which
		// onCallBack reads.
		adController.setCanvas(this);
		MainMidlet.activeScreen = 2;

		// Browsing mode draws the preview, the selection highlight and either the add or the
		// remove icon, chosen by favorites[currentIndex], then the title, arrows, back image and
		// message text.
		if (state == 1) {
			scrollOffset=0;
	      g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, this.getHeight());
			g.drawImage(background, 0,screenHeight * 25 /100 , Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(preview, screenWidth *22/ 100 , screenHeight * 10 / 100, Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(selectionImage, selectionX ,selectionY , Graphics.TOP
					| Graphics.LEFT);	
			if (favorites[currentIndex]) {
				
				g.drawImage(removeFavoriteIcon,  favoriteX,favoriteY ,
						 Graphics.TOP | Graphics.LEFT);				
				
			}
			else{
				g.drawImage(addFavoriteIcon,  favoriteX,favoriteY ,
						Graphics.TOP | Graphics.LEFT);
				}
			
			// Short screens draw a compact label with the plain font; taller ones use TextPainter
			// with a bold style.
			if (screenHeight < 240) {
				g.drawString("T:" + currentIndex,
						screenWidth * 21 /100 , adController.getTopHeight() + 5,Graphics.TOP | Graphics.LEFT);
			} else {
				textPainter.drawText(g,2, "TEXT:" + currentIndex,
						screenWidth * 21 /100 + 20, adController.getTopHeight() + 5,
						Graphics.LEFT | Graphics.HCENTER, Font.STYLE_BOLD);
			}
			// Arrows are centred in arrowWidth-wide strips at each edge and pushed down by half
			// the gap between rowHeight and the font height; pointerPressed hit-tests the same
			// strips.
			g.drawImage(leftArrow,
					arrowWidth / 2, (rowHeight - font.getHeight()) / 2
					+ (topY + 5), Graphics.TOP
					| Graphics.HCENTER);// Left arrow
			g.drawImage(rightArrow, (screenWidth - arrowWidth / 2),
					(rowHeight - font.getHeight()) / 2
							+ (topY + 5), Graphics.TOP | Graphics.HCENTER);
			
			 if (!MainMidlet.isNokiaAsha501()) 
			   { 
		    g.drawImage(MenuCanvas.backImage, screenWidth, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			   }
		    
			messageView.paint(g);
			adController.setFullScreen(false);
			adController.paintBanner(g, 0, 0);

		}
		else if (state == 2)// For Favorites
		{
			
			// Favorites mode draws the same screen without the selection highlight and favorite
			// icon, and no favorite can be toggled in this state.
			scrollOffset=0;
	      g.setColor(0xFFFFFF);
			g.fillRect(0, 0, screenWidth, this.getHeight());
			g.drawImage(background, 0,screenHeight * 25 /100 , Graphics.TOP
					| Graphics.LEFT);
			g.drawImage(preview, screenWidth *22/ 100 , screenHeight * 10 / 100, Graphics.TOP
					| Graphics.LEFT);
			if (screenHeight < 240) {
				g.drawString("T:" + currentIndex,
						screenWidth * 21 /100 , adController.getTopHeight() + 5,Graphics.TOP | Graphics.LEFT);
			} else {
				textPainter.drawText(g,2, "TEXT:" + currentIndex,
						screenWidth * 21 /100 + 20, adController.getTopHeight() + 5,
						Graphics.LEFT | Graphics.HCENTER, Font.STYLE_BOLD);
			}
			g.drawImage(leftArrow,
					arrowWidth / 2, (rowHeight - font.getHeight()) / 2
					+ (topY + 5), Graphics.TOP
					| Graphics.HCENTER);// Left arrow
			g.drawImage(rightArrow, (screenWidth - arrowWidth / 2),
					(rowHeight - font.getHeight()) / 2
							+ (topY + 5), Graphics.TOP | Graphics.HCENTER);
			
		    if (!MainMidlet.isNokiaAsha501())
			  {
				  g.drawImage(MenuCanvas.backImage, screenWidth, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
		        }
			messageView.paint(g);
			
			adController.setFullScreen(false);
			adController.paintBanner(g, 0, 0);
			
		}
		
		// Outside ad mode, a second banner is painted at the bottom edge after the clip is reset
		// to the full screen.
		if (state != 3) {
			g.setClip(0, 0, screenWidth, screenHeight);
			adController.setFullScreen(false);
			adController.setTopBanner(false);
			adController.paintBanner(g, 0, screenHeight);

		} else if (state == 3) {
			adController.setFullScreen(true);
			// If no full-screen ad could be shown, the close callback runs at once; since paint
			// has just set the active screen to 2, that returns state to 1.
			boolean isShown = adController.paintFullScreen(g);
			if (!isShown) {
				onCallBack(AdController.AD_CLOSED);
			}

		}
	}
	/**
	 * Builds a screen-sized image with every pixel set to one ARGB value, with alpha kept; the
	 * post-decrement check stops the loop after index 0 is written.
	 */
	private Image createOverlay()
    {
        int pixels[] = new int[screenWidth * screenHeight];
        int j = pixels.length;
        do
        {
           
            if(j-- == 0)
            	break;
            
            pixels[j] = 0x550000FF;
        } while(true);
        return Image.createRGBImage(pixels, screenWidth, screenHeight, true);
    }
	/**
	 * Stores "1" or "0" under the key for index; the constructor treats only "1" as a favorite.
	 */
	private static void saveFavorite(int index,int value) {
		PrefsStore.put(keys[index], value+"");
	}
    /**
     * Jumps to the first stored favorite after index 0. findEntry starts looking at index 1 and
     * returns 0 when nothing later is found, so index 0 is reached only in that case.
     */
    public final void selectNext()
    {
    	currentIndex=findEntry(0,true);
        messageView.setText(messageLoader.messages[currentIndex]);
    }
	
    /**
     * Scans keys one step at a time from startingPos (exclusive), forward or backward, skipping
     * empty keys and empty stored values. It returns the first index whose value in PrefsStore,
     * not in the favorites array, parses to 1, or startingPos if none does. With favorites at 3
     * and 7: from 3 forward gives 7, from 7 forward stays at 7, and from 7 backward gives 3.
     */
    private static int findEntry(int startingPos, boolean incrementForward) {
		int returnValue = startingPos;
		try {

			if (incrementForward) {
				for (int i = startingPos + 1; i < keys.length; i++) {
					if (keys[i].length() != 0) {
						String s = PrefsStore.get(keys[i]);
						if (s.length() > 0) {
							if (Integer.parseInt(s) == 1) {
								returnValue = i;
								break;
							}
						}
					}
				}
			}

			else// move back
			{
				for (int i = startingPos - 1; i >= 0; i--) {
					 System.out.println("L"+keys[i].length());
					if (keys[i].length() != 0) {
						String s = PrefsStore.get(keys[i]);
						System.out.println("s"+s);
						if (s .length()> 0) {
							if (Integer.parseInt(s) == 1) {
								returnValue = i;
								break;
							}
						}
					}
				}
			}

		} catch (ArithmeticException e) {
			e.printStackTrace();
		}
		return returnValue;
	}
	/**
	 * Every key goes to the ad controller first. The switch then acts on the current state, and
	 * the method repaints afterwards, even for codes it ignores.
	 */
	protected final void keyPressed(int keyCode) {
		adController.handleKey(keyCode);
		switch (keyCode) {
		
		// Next message, the code a right-arrow tap sends. State 1 steps by one and stops at the
		// last message; state 2 jumps to the next stored favorite.
		case -4:
			if (state == 1) {
				
				if (currentIndex < messageLoader.messages.length - 1) 
				{
					System.out.println(messageLoader.messages.length+"");
					currentIndex++;
					messageView.setText(messageLoader.messages[currentIndex]);
				}
			}
			if (state == 2) {
				if (currentIndex < messageLoader.messages.length - 1) 
				{
					currentIndex = findEntry(currentIndex,true);
					messageView.setText(messageLoader.messages[currentIndex]);
					
				}
				
			}
			break;
		// Previous message, sent by a left-arrow tap; state 2 jumps back to the previous stored
		// favorite and stays put if there is none.
		case -3:
			if (state == 1) {
				if (currentIndex > 0) {
					currentIndex--;
					messageView.setText(messageLoader.messages[currentIndex]);
				}
			}
			if (state == 2) {
				if (currentIndex > 0) {
					currentIndex = findEntry(currentIndex,false);
					messageView.setText(messageLoader.messages[currentIndex]);
					
				}
			}
			break;
			
		// Scroll down. In state 1 the text view scrolls and the ad loses focus; in state 2
		// scrollOffset grows by a third of scrollStep only while it is under half of scrollStep.
		case -2:
			if (state ==2) {
				if (scrollOffset < scrollStep / 2) {
					scrollOffset = scrollOffset + scrollStep / 3;
				}
				if (state == 1) {
					selectionX = favoriteX;
					adController.setFocus(false, false);
				}
			}
			if (state == 1) {
				adController.setFocus(false, false);
                messageView.scrollDown(); 
			}
			if (state == 1) {
				selectionX = favoriteX;
				
			}
			
			break;
		// Scroll up. In state 1 the ad gains focus as the text scrolls; in state 2 focus moves to
		// the ad only once scrollOffset is back at 0.
		case -1:
			if (state == 2){
				if (scrollOffset > 0) {
					scrollOffset = scrollOffset - scrollStep / 3;
					adController.setFocus(false, false);
				} else {
				
					adController.setFocus(true, false);
				}
			}
			if (state == 1) {
				messageView.scrollUp();
				adController.setFocus(true, false);
			}
			if (state == 1) {
				selectionX = favoriteX;
			}
			break;
			
		// Toggles the current message's favorite in memory and in PrefsStore, only while all
		// messages are being browsed.
		case -5:
			if (state == 1) {
				
				if (favorites[currentIndex]) {
					favorites[currentIndex] = false;
					saveFavorite(currentIndex,0);					
				} else {
					favorites[currentIndex] = true;			
					System.out.println("Removvvvvvvvvvvvv++++++++"+favorites);
					saveFavorite(currentIndex,1);	
				}
				
			}
			
			break;
		// Returns to the main canvas from either message mode; state 3 ignores it.
		case -7:
			
			if (state == 2) {
				midlet.callMainCanvas();
				adController.setFocus(false, false);
			}
			else if(state == 1)
			{
			midlet.callMainCanvas();
			adController.setFocus(false, false);
			}
			break;
			
		}

		this.repaint();
	}
	
	protected final void pointerPressed(int x, int y)
	{
		
		// Read before the ad controller sees the tap, as closing a full-screen ad sets state 1.
		int pressedState = state;
		lastPointerY = y;
		dragCount = 0;
		System.out.println("Back 0");
		// A tap inside the back image at the bottom-right corner leaves for the main canvas; any
		// other tap goes to the ad controller instead.
		if(x < screenWidth && x > screenWidth - MenuCanvas.backImage.getWidth() && y < screenHeight && y > screenHeight - MenuCanvas.backImage.getHeight())
		{    
			System.out.println("Back 1");
			if (!MainMidlet.isNokiaAsha501()) 
			{
				System.out.println("Back 2");
			if(state == 1 || state == 2 )
			{
				MainMidlet.midletobject.callMainCanvas();
				 System.out.println("Back 3");
			}
			}
		}
		else
		{
		adController.handlePointer(x, y);
		
		}
		// Arrow taps reuse keyPressed with the previous and next codes, which also repaint.
		if(pressedState == 1 || pressedState == 2)
		{
		if (x > 0
				&& x < arrowWidth
				&& y > (topY + 5)
				&& y < (topY + 5+ rowHeight ) ) {
			
				keyPressed(-3);
			
		}
		if (x > (screenWidth - arrowWidth )
				&& x < screenWidth
				&& y > (topY + 5)
				&& y < (topY + 5+ rowHeight ) ) {
				keyPressed(-4);
			
		}
		}
		// Tap-to-toggle favorite, only in browsing mode; the hit box uses the add icon's size for
		// both icons, which were resized to the same size.
		if (pressedState == 1 && x > favoriteX
				&& x < favoriteX + addFavoriteIcon.getWidth()
				&& y > favoriteY
				&& y < favoriteY + addFavoriteIcon.getHeight()) 
		{
			if (favorites[currentIndex]) {
				favorites[currentIndex] = false;
				saveFavorite(currentIndex,0);					
			} else {
				favorites[currentIndex] = true;				
				saveFavorite(currentIndex,1);	
			}
			return;
		}
		
	}
	
	/**
	 * Every fourth drag event scrolls one step: up when the finger is above the press point, down
	 * otherwise. A press at y 200 dragged to 180 sends the scroll-up code.
	 */
	protected final void pointerDragged(int x, int y)
	{
		dragCount++;
		
		if (dragCount %4 == 0) {
			
			if (lastPointerY > y) 
			{
				keyPressed(-1);
			} 
			else 
			{
				keyPressed(-2);
			}
		}
	}
	/**
	 * The BACK command is added only when MainMidlet.isNokiaAsha501() is true, and it reuses the
	 * back key handling.
	 */
	public final void commandAction(Command command, Displayable displayable)
	{
		if (command == backCommand) {
			keyPressed(-7);

		}

	}
	/**
	 * Ad callback. While the menu screen is active it is forwarded to the menu canvas; otherwise
	 * the value is ignored and this canvas returns to browsing mode.
	 */
	public final void onCallBack(int value)
	{
		if (MainMidlet.activeScreen == 1) {
			MainMidlet.menuCanvas.onCallBack(value);
		}
		else
		{
			state = 1;
		}
	}

	@Override
	public final void refresh()
	{
		this.repaint();

	}

}
