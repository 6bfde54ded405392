package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu canvas with a top banner, two soft-key buttons, a scrollable message pane and a
 * selectable list. The list and the message pane share the area between the banners.
 */
public class MainMenuScreen extends ComponentCanvas {
	
	private ResourceManager theme = null;
	
	private ImageSprite topBanner = null;
	private ToggleItem leftButton = null;
	private ToggleItem rightButton = null;
	private TextComponent messageLabel = null;
	private ProgressBar statusBar = null;
	private ItemList itemPanel = null;
	private ItemViewFactory listStyle = null;
	private Menu listView = null;
	private ScrollIndicator upArrow = null;
	private ImageSprite logoImage = null;
	private KeyListenerAdapter scrollPane = null;
	private ScrollIndicator downArrow = null;
	
	private int bannerHeight = 0;
	
	public MainMenuScreen() {
		super();
		
		theme = ResourceManager.getInstance();
		
		buildUi();
	}
	
	/**
	 * Changes only visibility. Positions stay fixed at the size taken in buildUi.
	 */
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
	
	/**
	 * The pane gets key input only while it is visible after the call.
	 */
	public void setContentVisible(boolean visible) {
		scrollPane.setVisible(visible);
		downArrow.setVisible(visible);
		
		if(scrollPane.isVisible()) {
			addInputListener(scrollPane);
		}
		else {
			removeInputListener(scrollPane);
		}
	}
	
	/**
	 * The old pane is discarded and a new one is built under the canvas lock. downArrow is
	 * unhooked first so it follows only the new pane.
	 */
	public void showMessage(String message) {
		getLock().lock();
		
		scrollPane.removeAllChildren();
		scrollPane.removeComponentListener(downArrow);
		removeComponent(scrollPane);
		
		messageLabel.setText(message);
		
		scrollPane = null;
		// Two banner heights are taken off, one at the top and one at the bottom. A 320 high
		// canvas with a 40 high banner gives 240.
		scrollPane = new KeyListenerAdapter(getWidth() - 4, getHeight() - bannerHeight - bannerHeight);
		scrollPane.setAutoHeight(true);
		messageLabel.setAnchor(Graphics.HCENTER | Graphics.VCENTER);
		scrollPane.addComponentListener(downArrow);
		// The centre anchor makes addChild place the label at the pane's centre.
		scrollPane.addChild(messageLabel, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		// This is an absolute scroll that scrollBy clamps to the content's top edge, or to 0 when
		// the content fits. The new pane therefore starts at the top.
		scrollPane.scrollBy(scrollPane, 0, -100, false);
		
		if(scrollPane.isVisible()) {
			addInputListener(scrollPane);
		}
		
		getLock().unlock();
	}
	
	/**
	 * Toggles listView and upArrow together, and adds or removes the list's key input so a hidden
	 * list takes no keys.
	 */
	public void setArrowsVisible(boolean visible) {
		listView.setVisible(visible);
		upArrow.setVisible(visible);
		
		if(visible) {
			addInputListener(listView);
		}
		else {
			removeInputListener(listView);
		}
	}
	
	/**
	 * The list is resized and re-added before the first item is selected.
	 */
	public void setItems(ItemList items) {
		listView.setModel(items);
		layoutList();
		listView.selectIndex(0);
	}
	
	/**
	 * A press highlights buttons the same way a drag does.
	 */
	public void pointerPressed(int x, int y) {
		pointerDragged(x, y);
	}
	
	/**
	 * At most one button is active. The left one is tested first and wins where both contain the
	 * point.
	 */
	public void pointerDragged(int x, int y) {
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
	
	/**
	 * A release outside both buttons fires no key.
	 */
	public void pointerReleased(int x, int y) {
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
		// Two banner heights plus 2 pixels are taken off. A 320 high canvas with a 40 high banner
		// gives a 238 high list.
		listView.setHeight(getHeight() - bannerHeight - bannerHeight - 2);
		listView.setPosition(getWidth() / 2, getHeight() / 2);
		
		removeComponent(listView);
		// Resets the list's scroll offset to its clamped start before re-adding.
		listView.scrollBy(listView, 0, 0, false);
		addAnchoredComponent(listView, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		if(listView.isVisible()) {
			addInputListener(listView);
		}
	}
	
	/**
	 * This can be called again. removeAllComponents runs first so the components are not added
	 * twice.
	 */
	public void buildUi() {
		removeAllComponents();
		
		topBanner = null;
		leftButton = null;
		rightButton = null;
		messageLabel = null;
		itemPanel = null;
		listStyle = null;
		listView = null;
		logoImage = null;

		setBackgroundColor(theme.getColor("backgroundColor"));
		setFullScreenMode(true);
		
		topBanner = new ImageSprite(theme.getImage("topbanner"));
		// bannerHeight must be set here, before the panes and indicators below are sized from it.
		bannerHeight = topBanner.getBounds().getHeight();
		
		statusBar = new ProgressBar(getWidth() - 20, 20);
		statusBar.setBarColor(theme.getColor("textColor"));
		statusBar.setVisible(false);
		
		leftButton = new ToggleItem(theme.getString(""));
		rightButton = new ToggleItem(theme.getString(""));
		
		Font buttonFont = theme.getFont("menuFont");
		leftButton.setFont(buttonFont);
		rightButton.setFont(buttonFont);
		
		int buttonColor = theme.getColor("textColor");
		leftButton.setTextColor(buttonColor);
		rightButton.setTextColor(buttonColor);
		
		leftButton.setVisible(false);
		rightButton.setVisible(false);
		
		listStyle = new ItemViewFactory(getWidth() - 4);
		listStyle.setTextOffset(2);
		listStyle.setSelectedFilled(true);
		listStyle.setFilled(false);
		listStyle.setFont(theme.getFont("menuFont"));
		listStyle.setSelectedFont(theme.getFont("menuFont"));
		listStyle.setTextColor(theme.getColor("textColor"));
		listStyle.setSelectedTextColor(theme.getColor("menuHighlightedTextColor"));
		listStyle.setSelectedFillColor(theme.getColor("menuHighlightedBackgroundColor"));
		listStyle.setTextAnchor(Graphics.HCENTER);
		listStyle.setPadding(2);
		
		listView = new Menu(getWidth() - 4, 0, listStyle);
		listView.setPadding(1);
		listView.setUseSubViews(true);
		listView.setVisible(false);
		listView.setAutoHeight(true);
		listView.setFixedHeight(false);
		listView.setCyclic(true);
		
		upArrow = new ScrollIndicator();
		upArrow.setWidth(2);
		upArrow.setHeight(getHeight() - bannerHeight - bannerHeight);
		upArrow.setBorderColor(theme.getColor("textColor"));
		upArrow.setFilled(false);
		upArrow.setVisible(false);
		upArrow.setAnchor(Graphics.TOP | Graphics.RIGHT);
	
		downArrow = new ScrollIndicator();
		downArrow.setWidth(2);
		downArrow.setHeight(getHeight() - bannerHeight - bannerHeight);
		downArrow.setBorderColor(theme.getColor("textColor"));
		downArrow.setFilled(false);
		downArrow.setVisible(false);
		downArrow.setAnchor(Graphics.TOP | Graphics.RIGHT);
	
		messageLabel = new TextComponent("");
		messageLabel.setTextAnchor(Graphics.HCENTER);
		messageLabel.setFont(theme.getFont("textFont"));
		messageLabel.setTextColor(theme.getColor("textColor"));
		messageLabel.setShadow(false);
		messageLabel.setWidth(getWidth() - 4);
		messageLabel.setVisible(true);
		
		scrollPane = new KeyListenerAdapter(getWidth() - 4, getHeight() - bannerHeight - bannerHeight);
		scrollPane.setAutoHeight(true);
		scrollPane.addComponentListener(downArrow);
		
		listView.addComponentListener(upArrow);
		messageLabel.setAnchor(Graphics.HCENTER | Graphics.VCENTER);
		scrollPane.addChild(messageLabel, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		logoImage = new ImageSprite(theme.getImage("gracenote"));
		logoImage.setVisible(false);
		
		// All layers are added in one batch while holding the canvas lock.
		getLock().lock();
		
		addAnchoredComponent(logoImage, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -2, -bannerHeight);
		addAnchoredComponent(topBanner, Graphics.HCENTER | Graphics.BOTTOM, Graphics.HCENTER | Graphics.TOP, 0, bannerHeight);
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		addAnchoredComponent(upArrow, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(downArrow, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(statusBar, Graphics.HCENTER | Graphics.TOP, Graphics.HCENTER | Graphics.VCENTER, 0, 5);
		addAnchoredComponent(leftButton, Graphics.LEFT | Graphics.BOTTOM, Graphics.LEFT | Graphics.BOTTOM, 1, -1);
		addAnchoredComponent(rightButton, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -1, -1);
		addAnchoredComponent(listView, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		
		getLock().unlock();
	}
	
	public void setSelectedIndex(int index) {
		listView.selectIndex(index);
	}
	
	/**
	 * super runs first so the canvas has its new size before the components are re-anchored.
	 * topBanner and statusBar are not re-added.
	 */
	public void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		
		removeComponent(logoImage);
		removeComponent(scrollPane);
		removeComponent(leftButton);
		removeComponent(rightButton);
		removeComponent(listView);
		removeComponent(upArrow);
		removeComponent(downArrow);
		
		addAnchoredComponent(logoImage, Graphics.RIGHT | Graphics.BOTTOM, Graphics.RIGHT | Graphics.BOTTOM, -2, -bannerHeight);
		addAnchoredComponent(scrollPane, Graphics.HCENTER | Graphics.VCENTER, Graphics.HCENTER | Graphics.VCENTER, 0, 0);
		addAnchoredComponent(upArrow, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
		addAnchoredComponent(downArrow, Graphics.TOP | Graphics.RIGHT, Graphics.TOP | Graphics.RIGHT, 0, bannerHeight);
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
