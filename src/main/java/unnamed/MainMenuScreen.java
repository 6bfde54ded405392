/*
 * Builds a full-screen menu canvas with a top banner, a logo, a centred scrollable message pane, a
 * selectable list with a scroll indicator, a hidden progress bar and two buttons in the bottom
 * corners. buildUi creates every component from ResourceManager colours, fonts and images and
 * anchors them on the canvas; sizeChanged anchors them again for a new size. The message pane and
 * the list take key input only while visible, so the methods that show, hide or re-add them also
 * add or remove them as input listeners. Pointer touches on the buttons highlight them and are
 * turned into soft-key presses.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainMenuScreen extends ComponentCanvas {
	
	private ResourceManager resources = null;
	
	private ImageSprite topBanner = null;
	private ToggleItem leftButton = null;
	private ToggleItem rightButton = null;
	private TextComponent messageLabel = null;
	private ProgressBar statusBar = null;
	private ItemList itemPanel = null;
	private ItemViewFactory listStyle = null;
	private Menu listView = null;
	private ScrollIndicator listIndicator = null;
	private ImageSprite logoImage = null;
	/**
	 * Holds messageLabel; showMessage replaces it with a new pane each time.
	 */
	private KeyListenerAdapter scrollPane = null;
	private ScrollIndicator messageIndicator = null;
	
	/**
	 * Height of the banner image. The list, the pane and the indicators leave this much space at
	 * both the top and the bottom.
	 */
	private int bannerHeight = 0;
	
	public MainMenuScreen() {
		super();
		
		// Must be set before buildUi, which reads every colour, font and image from it.
		resources = ResourceManager.getInstance();
		
		buildUi();
	}
	
	public void setBannerVisible(boolean visible) {
		topBanner.setVisible(visible);
	}
	
	public void setLogoVisible(boolean visible) {
		logoImage.setVisible(visible);
	}
	
	public void setButtonsVisible(boolean left, boolean right) {
		leftButton.setVisible(left);
		rightButton.setVisible(right);
	}
	
	public void setButtonLabels(String leftText, String rightText) {
		leftButton.setText(leftText);
		rightButton.setText(rightText);
	}
	
	public void setContentVisible(boolean visible) {
		scrollPane.setVisible(visible);
		messageIndicator.setVisible(visible);
		
		// Input follows the pane's visibility as read back after it is set.
		if(scrollPane.isVisible()) {
			addInputListener(scrollPane);
		}
		else {
			removeInputListener(scrollPane);
		}
	}
	
	/**
	 * The old pane is discarded and a new one is built under the canvas lock. messageIndicator is
	 * unhooked first so it follows only the new pane.
	 */
	public void showMessage(String message) {
		getLock().lock();
		
		// This unhooks the pane from messageLabel, so the same label can be added to the new pane.
		scrollPane.removeAllChildren();
		scrollPane.removeComponentListener(messageIndicator);
		removeComponent(scrollPane);
		
		messageLabel.setText(message);
		
		scrollPane = null;
		// Canvas width less 4, and canvas height less the top and bottom bands.
		scrollPane = new KeyListenerAdapter(getWidth() - 4, getHeight() - bannerHeight - bannerHeight);
		scrollPane.setAutoHeight(true);
		messageLabel.setAnchor(Graphics.HCENTER | Graphics.VCENTER);
		scrollPane.addComponentListener(messageIndicator);
		// The centre anchor makes addChild place the label at the pane's centre.
		scrollPane.addChild(messageLabel, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		// An absolute offset of -100 is clamped by scrollBy to the content's top edge, or to 0
		// when the text fits, so the message starts at its top.
		scrollPane.scrollBy(scrollPane, 0, -100, false);
		
		if(scrollPane.isVisible()) {
			addInputListener(scrollPane);
		}
		
		getLock().unlock();
	}
	
	/**
	 * Toggles listView and listIndicator together, and adds or removes the list's key input so a
	 * hidden list takes no keys.
	 */
	public void setListVisible(boolean visible) {
		listView.setVisible(visible);
		listIndicator.setVisible(visible);
		
		if(visible) {
			addInputListener(listView);
		}
		else {
			removeInputListener(listView);
		}
	}
	
	public void setItems(ItemList items) {
		listView.setModel(items);
		// The list is laid out for the new model before the first item is selected.
		layoutList();
		listView.selectIndex(0);
	}
	
	public void pointerPressed(int x, int y) {
		// A press is handled like a drag, so the touched button highlights at once.
		pointerDragged(x, y);
	}
	
	public void pointerDragged(int x, int y) {
		// At most one button is active at a time; left is checked first.
		if(leftButton.contains(x, y)) {
			leftButton.setActive(true);
			rightButton.setActive(false);
		}
		else {
			leftButton.setActive(false);
			if(rightButton.contains(x, y)) {
				rightButton.setActive(true);
			}
			else {
				rightButton.setActive(false);
			}
		}
	}
	
	public void pointerReleased(int x, int y) {
		// A key is sent only when the pointer is released over a button.
		if(leftButton.contains(x, y)) {
			leftButton.setActive(false);
			// left soft key
			keyPressed(-6);
		}
		else if(rightButton.contains(x, y)) {
			rightButton.setActive(false);
			// right soft key
			keyPressed(-7);
		}
	}
	
	public int getSelectedIndex() {
		return listView.getSelectedIndex();
	}
	
	private void layoutList() {
		// Height is the canvas height less both bands and 2 more pixels.
		listView.setHeight(getHeight() - bannerHeight - bannerHeight - 2);
		listView.setPosition(getWidth() / 2, getHeight() / 2);
		
		// The list is removed and anchored again so its new height is used. An absolute scroll to
		// 0 is clamped into range, which resets the list to its top.
		removeComponent(listView);
		listView.scrollBy(listView, 0, 0, false);
		addAnchoredComponent(listView, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		if(listView.isVisible()) {
			addInputListener(listView);
		}
	}
	
	public void buildUi() {
		// Safe to call again: the canvas is cleared and every component is built anew.
		removeAllComponents();
		
		topBanner = null;
		leftButton = null;
		rightButton = null;
		messageLabel = null;
		itemPanel = null;
		listStyle = null;
		listView = null;
		logoImage = null;

		setBackgroundColor(resources.getColor("backgroundColor"));
		setFullScreenMode(true);
		
		topBanner = new ImageSprite(resources.getImage("topbanner"));
		// Read before any size that depends on it is computed.
		bannerHeight = topBanner.getBounds().getHeight();
		
		// Canvas width less 20, 20 high, and hidden until shown.
		statusBar = new ProgressBar(getWidth() - 20, 20);
		statusBar.setBarColor(resources.getColor("textColor"));
		statusBar.setVisible(false);
		
		leftButton = new ToggleItem(resources.getString(""));
		rightButton = new ToggleItem(resources.getString(""));
		
		Font buttonFont = resources.getFont("menuFont");
		leftButton.setFont(buttonFont);
		rightButton.setFont(buttonFont);
		
		int buttonColor = resources.getColor("textColor");
		leftButton.setTextColor(buttonColor);
		rightButton.setTextColor(buttonColor);
		
		leftButton.setVisible(false);
		rightButton.setVisible(false);
		
		// Item width matches the list width, canvas width less 4.
		listStyle = new ItemViewFactory(getWidth() - 4);
		listStyle.setTextOffset(2);
		listStyle.setSelectedFilled(true);
		listStyle.setFilled(false);
		listStyle.setFont(resources.getFont("menuFont"));
		listStyle.setSelectedFont(resources.getFont("menuFont"));
		listStyle.setTextColor(resources.getColor("textColor"));
		listStyle.setSelectedTextColor(resources.getColor("menuHighlightedTextColor"));
		listStyle.setSelectedFillColor(resources.getColor("menuHighlightedBackgroundColor"));
		listStyle.setTextAnchor(Graphics.HCENTER);
		listStyle.setPadding(2);
		
		// Starts with height 0; layoutList sets the real height once items arrive.
		listView = new Menu(getWidth() - 4, 0, listStyle);
		listView.setPadding(1);
		listView.setUseSubViews(true);
		listView.setVisible(false);
		listView.setAutoHeight(true);
		listView.setFixedHeight(false);
		listView.setCyclic(true);
		
		listIndicator = new ScrollIndicator();
		listIndicator.setWidth(2);
		listIndicator.setHeight(getHeight() - bannerHeight - bannerHeight);
		listIndicator.setBorderColor(resources.getColor("textColor"));
		listIndicator.setFilled(false);
		listIndicator.setVisible(false);
		listIndicator.setAnchor(Graphics.TOP | Graphics.RIGHT);
	
		messageIndicator = new ScrollIndicator();
		messageIndicator.setWidth(2);
		messageIndicator.setHeight(getHeight() - bannerHeight - bannerHeight);
		messageIndicator.setBorderColor(resources.getColor("textColor"));
		messageIndicator.setFilled(false);
		messageIndicator.setVisible(false);
		messageIndicator.setAnchor(Graphics.TOP | Graphics.RIGHT);
	
		messageLabel = new TextComponent("");
		messageLabel.setTextAnchor(Graphics.HCENTER);
		messageLabel.setFont(resources.getFont("textFont"));
		messageLabel.setTextColor(resources.getColor("textColor"));
		messageLabel.setShadow(false);
		messageLabel.setWidth(getWidth() - 4);
		messageLabel.setVisible(true);
		
		scrollPane = new KeyListenerAdapter(getWidth() - 4, getHeight() - bannerHeight - bannerHeight);
		scrollPane.setAutoHeight(true);
		// Each indicator listens to the component it tracks: messageIndicator to the pane,
		// listIndicator to the list.
		scrollPane.addComponentListener(messageIndicator);
		
		listView.addComponentListener(listIndicator);
		messageLabel.setAnchor(Graphics.HCENTER | Graphics.VCENTER);
		scrollPane.addChild(messageLabel, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		logoImage = new ImageSprite(resources.getImage("gracenote"));
		logoImage.setVisible(false);
		
		getLock().lock();
		
		// Offsets of bannerHeight keep the logo and the indicators clear of the top and bottom
		// bands; the buttons sit 1 pixel inside the bottom corners.
		addAnchoredComponent(logoImage, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -2, -bannerHeight);
		addAnchoredComponent(topBanner, Graphics.HCENTER | Graphics.BOTTOM, Graphics.HCENTER | Graphics.TOP, 0, bannerHeight);
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		addAnchoredComponent(listIndicator, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(messageIndicator, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(statusBar, Graphics.HCENTER | Graphics.TOP, Graphics.HCENTER | Graphics.VCENTER, 0, 5);
		addAnchoredComponent(leftButton, Graphics.LEFT | Graphics.BOTTOM, Graphics.LEFT | Graphics.BOTTOM, 1, -1);
		addAnchoredComponent(rightButton, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -1, -1);
		addAnchoredComponent(listView, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		getLock().unlock();
	}
	
	public void setSelectedIndex(int index) {
		listView.selectIndex(index);
	}
	
	public void sizeChanged(int width, int height) {
		// topBanner and statusBar keep their placement; only the components below are anchored
		// again.
		super.sizeChanged(width, height);
		
		removeComponent(logoImage);
		removeComponent(scrollPane);
		removeComponent(leftButton);
		removeComponent(rightButton);
		removeComponent(listView);
		removeComponent(listIndicator);
		removeComponent(messageIndicator);
		
		addAnchoredComponent(logoImage, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -2, -bannerHeight);
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		addAnchoredComponent(listIndicator, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(messageIndicator, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(leftButton, Graphics.LEFT | Graphics.BOTTOM, Graphics.LEFT | Graphics.BOTTOM, 1, -1);
		addAnchoredComponent(rightButton, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -1, -1);
		addAnchoredComponent(listView, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		// removeComponent also dropped their key input.
		if(scrollPane.isVisible()) {
			addInputListener(scrollPane);
		}
		if(listView.isVisible()) {
			addInputListener(listView);
		}
	}
	
	public final int getBannerHeight() {
		return bannerHeight;
	}
}
