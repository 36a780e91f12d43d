/*
 * Runs the game's front-end screens as one state machine held in state. Its screens are a sound
 * prompt, a frame-stepped logo sequence, the main menu, a two-slot load menu, help pages, a
 * scrolling about text, exit and game-over prompts, and a link page. update reads the Game key
 * flags, changes state and acts on the choice, then clears the keys. paint draws the current state
 * and also advances its time-based parts: logo frames, the menu highlight, the about scroll and
 * the slot blink. init must run before either, and dispose releases the sheets before control
 * passes to the map or level screen.
 */
package unnamed;

import cat.platform.j2me.MainLet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Screen {
	private Image[] images;
	private GameCanvas gameCanvas;
	/**
	 * States: 0 is the logo sequence, 1 the intro animation, and 2 to 8 the seven main-menu
	 * entries, where state minus 2 is the entry index. 9 is the load menu, 10 help, 11 about, 12
	 * the exit prompt, 13 and 16 game-over prompts, 14 the sound prompt, 17 the auto-save prompt
	 * and 18 the link page. Starting at 14 makes the sound question the first screen.
	 */
	public int state = 14;
	private SpriteSheet introSprite;
	private SpriteSheet mainMenu;
	/**
	 * Area of frame 21 of the main-menu sheet; drawMainMenu places every entry highlight relative
	 * to its corner.
	 */
	private Area menuFrame;
	private Image menuSheet;
	private Image mainBackground;
	/**
	 * Screen centre; every sprite frame and every Area offset in this class is drawn relative to
	 * originX and originY.
	 */
	private int originX;
	private int originY;
	/**
	 * Animation index given to the main-menu sprite each paint: 3 plays after a move and
	 * drawMainMenu returns it to 2 once that animation finishes.
	 */
	private int menuPhase = 2;
	/**
	 * Starts at 4 on each menu move, and drawMainMenu decrements it once per paint down to a floor
	 * of -4.
	 */
	private int highlightCountdown = 0;
	private int previousOption;
	public int selectedOption = 0;
	private SpriteSheet uiResources;
	private Area titleArea;
	private Area contentArea;
	private Area loadTitleArea;
	private Area[] saveSlotAreas;
	private Area[] saveLabelAreas;
	private Area infoArea;
	private Area[] slotCursorAreas;
	private Image cursorImage;
	/**
	 * Set by the sound prompt so that the first update in a menu state restarts the music once.
	 */
	private boolean firstEntry = true;
	public int selectedSlot;
	private Area messageArea;
	/**
	 * Paint counter for the load menu; its parity alternates the selected slot's blink frame.
	 */
	private int animTick = 0;
	private static String[] aboutLines;
	/**
	 * Pixel scroll of the about text; entering about resets it to 0.
	 */
	private int scrollOffset = 0;
	private static String[] helpLines;
	private static int margin = 10;
	/**
	 * Zero-based help page, kept between 0 and helpPageCount - 1 by update.
	 */
	public int helpPage;
	public static int helpPageCount;
	private Image gameLogo;
	private Image secondLogo;
	private Image soundAskImage;
	private Image bgImage;
	private Image endImage;
	/**
	 * Box for the three logo columns as x, y, width and height, relative to the top-left corner of
	 * bgImage.
	 */
	private int[] logoOffsets = { 10, 55, 215, 174 };
	// Per frame: for each of three logo columns, a y offset and an image index (-1 hides it)
	private int[][] logoFrames = { { 0, 2, 0, 0, 0, 1 },
			{ 0, 2, 0, 0, 0, 1 }, { 0, 2, 0, 0, 0, 1 }, { 11, 2, 11, 0, 11, 1 },
			{ 0, -1, 0, -1, 0, -1 }, { 0, -1, 0, 5, 0, -1 },
			{ 0, -1, 0, -1, 0, -1 }, { 0, -1, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { -2, 7, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { 0, -1, 0, 5, 0, -1 },
			{ 0, -1, 0, -1, 0, -1 }, { 0, -1, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { -2, 7, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { 0, -1, 0, 5, 0, -1 },
			{ 0, -1, 0, -1, 0, -1 }, { 0, -1, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { -2, 7, 0, 5, -2, 6 },
			{ -2, 6, 0, -1, -2, 7 }, { 0, -1, 5, 2, 0, 5 }, { 0, 5, 4, 2, 0, -1 },
			{ 0, -1, -4, 2, 0, 5 }, { 5, 3, 0, 2, 0, -1 }, { -4, 3, 0, 2, 0, 5 },
			{ 0, 4, 0, 2, 5, 3 }, { 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 },
			{ 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 },
			{ 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 },
			{ 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 },
			{ 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 }, { 0, 4, 0, 2, 0, 3 } };
	/**
	 * Row of logoFrames being shown; paint advances it.
	 */
	private int frameIndex = 0;
	/**
	 * Counts paints between logo frames; paint advances frameIndex only when this exceeds 1, then
	 * resets it to 0.
	 */
	private int frameDelay = 1;
	private boolean busy = false;

	public MenuScreen(GameCanvas canvas) {
		gameCanvas = canvas;
	}

	/**
	 * Splits the text at each "|" into paragraphs and wraps each one to contentArea.width, then
	 * flattens all wrapped lines in order. It needs contentArea, so init calls it only after
	 * assigning that field.
	 */
	private String[] buildAboutLines() {
		String aboutText = "游戏版本：|V1.0|服务提供商：|示例游戏工作室|客服电话：|000-00000000|客服EMAIL：|support@studio.example|示例游戏工作室为侠客天下-傲剑红尘游戏的软件著作权人。示例游戏工作室授权示例运营商在中国大陆从事本游戏的商业运营。示例运营商同时负责处理本游戏运营的相关客户服务及技术支持。";
		String[] paragraphs = Random.split(aboutText, "|");
		Vector lineList = new Vector();
		for (int i = 0; i < paragraphs.length; i++) {
			String[] wrappedLines = Random.wrapText(Game.font, paragraphs[i],
					contentArea.width);
			for (int j = 0; j < wrappedLines.length; j++) {
				lineList.addElement(wrappedLines[j]);
			}
		}
		String[] resultLines = new String[lineList.size()];
		lineList.copyInto(resultLines);
		return resultLines;
	}

	/**
	 * Loads every sheet, image and area the screen uses and pre-wraps the help and about text.
	 * Both update and paint depend on these, so init must run first.
	 */
	public final void init() {
		cursorImage = Random.loadImage("/Sp.png");
		uiResources = new SpriteSheet(uiResources, "/U_00");
		introSprite = new SpriteSheet(introSprite, "/T_00");
		mainMenu = new SpriteSheet(mainMenu, "/T_00");
		// The highlight frame comes from mainMenu, while the title and content areas below come
		// from frame 23 of uiResources.
		menuFrame = mainMenu.getFrame(21).getArea(0);
		menuSheet = Random.loadImage("/T_10");
		// Integer halves of the screen size; for a 240x320 screen the origin is (120, 160).
		originX = Game.screenWidth / 2;
		originY = Game.screenHeight / 2;
		titleArea = uiResources.getFrame(23).getArea(0);
		contentArea = uiResources.getFrame(23).getArea(1);
		String helpText = "\u64cd\u4f5c\u8bf4\u660e|" + "\u5de6\u8f6f\u952e\uff1a\u786e\u5b9a/\u83dc\u5355|"
				+ "\u53f3\u8f6f\u952e\uff1a\u8fd4\u56de|"
				+ "\u5bfc\u822a\u952e\u6216\u6570\u5b57\u952e2/8/4/6\uff1a\u4e0a/\u4e0b/\u5de6/\u53f3\u79fb\u52a8|"
				+ "\u5bfc\u822a\u4e2d\u952e\u6216\u6570\u5b57\u952e5\uff1a\u653b\u51fb|"
				+ "\u6570\u5b57\u952e1\u30013\u30017\u30019\uff1a\u91ca\u653e\u6280\u80fd|"
				+ "\u4eba\u7269\uff1a\u67e5\u770b\u4eba\u7269\u72b6\u6001\u3002|"
				+ "\u80cc\u5305\uff1a\u67e5\u770b\u4f7f\u7528\u62e5\u6709\u7269\u54c1\u3002|"
				+ "\u6280\u80fd\uff1a\u67e5\u770b\u4eba\u7269\u6280\u80fd\u8bf4\u660e\u3002|"
				+ "\u4efb\u52a1\uff1a\u67e5\u770b\u4efb\u52a1\u8be6\u60c5\u53ca\u8bf4\u660e\u3002|"
				+ "\u7cfb\u7edf\uff1a\u4f7f\u7528\u6e38\u620f\u76f8\u5173\u529f\u80fd\u3002";
		// As in buildAboutLines, each "|" starts a new paragraph, and each paragraph is wrapped
		// separately so that no line spans two paragraphs.
		String[] helpParagraphs = Random.split(helpText, "|");
		Vector helpList = new Vector();
		for (int i = 0; i < helpParagraphs.length; i++) {
			String[] wrappedHelpLines = Random.wrapText(Game.font, helpParagraphs[i],
					contentArea.width);
			for (int j = 0; j < wrappedHelpLines.length; j++) {
				helpList.addElement(wrappedHelpLines[j]);
			}
		}
		helpLines = new String[helpList.size()];
		helpList.copyInto(helpLines);
		// Pages as paint shows them: as many lines as fit in contentArea.height.
		int linesPerPage = contentArea.height / Game.lineHeight;
		// Ceiling division: 25 lines at 6 lines per page gives 25 / 6 = 4, plus 1 for the
		// remainder, so 5 pages.
		helpPageCount = helpLines.length
				/ linesPerPage
				+ (helpLines.length % linesPerPage == 0 ? 0 : 1);
		// Runs after contentArea is set, because the wrap width comes from it.
		aboutLines = buildAboutLines();
		loadTitleArea = uiResources.getFrame(11).getArea(4);
		saveSlotAreas = uiResources.getFrame(11).getAreas(0, 1);
		saveLabelAreas = uiResources.getFrame(11).getAreas(2, 3);
		infoArea = uiResources.getFrame(11).getArea(5);
		slotCursorAreas = uiResources.getFrame(11).getAreas(6, 7);
		messageArea = uiResources.getFrame(14).getArea(0);
		images = new Image[8];
		// The first failed load skips every load after it in this block, and those fields stay
		// null.
		try {
			for (int i = 0; i < images.length - 2; i++) {
				images[i] = Image.createImage("/logo" + i + ".png");
			}
			images[6] = Image.createImage("/logo51.png");
			images[7] = Image.createImage("/logo52.png");
			gameLogo = Image.createImage("/gameLogo.png");
			secondLogo = Image.createImage("/logo2.png");
			soundAskImage = Image.createImage("/soundAsk.png");
			bgImage = Image.createImage("/bg1.png");
			mainBackground = Image.createImage("/mainBg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles at most one key action per call, chosen by the current state. Keys are cleared at
	 * the end, so a held flag does not act again on the next call.
	 */
	public final void update() {
		switch (state) {
		case 0:
			break;

		case 1:
			// A finished intro goes to New Game when neither save slot exists, otherwise to Load
			// with that entry selected.
			if (introSprite.isFinished()) {
				if (!Game.saveExists[0] && !Game.saveExists[1]) {
					state = 2;
				} else {
					state = 3;
					selectedOption = 1;
				}
			}
			break;

		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			// Music restarts only on the first menu update after the sound prompt turned sound on.
			if (Game.soundOn) {
				if (firstEntry) {
					gameCanvas.stopMusic();
					gameCanvas.playMusic();
					firstEntry = false;
				}
			}
			// Up (or its alternate key) moves back one entry and down moves forward. Each skips
			// state 3 when no save exists and wraps between 2 and 8. previousOption keeps the old
			// entry and selectedOption the new one, so drawMainMenu can animate from one to the
			// other.
			if (!Game.isUpPressed()) {
				if (!Game.isUpAltPressed()) {
					if ((Game.isDownPressed()) || (Game.isDownAltPressed())) {
						// Down from state 2 with no save goes 3, then skips to 4; down from 8
						// gives 9, which wraps to 2.
						previousOption = (state - 2);
						state += 1;
						if ((state == 3) && (!hasSaveData())) {
							state += 1;
						}
						if (state > 8) {
							state = 2;
						}
						selectedOption = (state - 2);
						highlightCountdown = 4;
						menuPhase = 3;
						mainMenu.setAction(3);
					} else if ((Game.isFirePressed()) || (Game.isLeftSoftPressed())) {
						switch (state) {
						case 2:
							startNewGame();
							break;
						case 3:
							state = 9;
							// The load menu opens on the slot recorded in Game.lastSaveSlot.
							selectedSlot = Game.lastSaveSlot;
							System.out.println("selectedDb = " + selectedSlot);
							break;
						case 4:
							state = 18;
							break;
						case 5:
							// The assignment flips Game.soundOn, and its new value chooses between
							// starting and stopping the music.
							if (Game.soundOn = !Game.soundOn) {
								gameCanvas.playMusic();
							} else {
								gameCanvas.stopMusic();
							}
							break;
						case 6:
							// Help and about both start from the top each time they are opened.
							scrollOffset = 0;
							state = 10;
							break;
						case 7:
							scrollOffset = 0;
							state = 11;
							break;
						case 8:
							state = 12;
						}
					}
				} else {
					// Same step as the plain up key. Up from 4 with no save gives 3, which skips
					// to 2; up from 2 gives 1, which wraps to 8.
					previousOption = (state - 2);
					state -= 1;
					if ((state == 3) && (!hasSaveData())) {
						state -= 1;
					}
					if (state < 2) {
						state = 8;
					}
					selectedOption = (state - 2);
					highlightCountdown = 4;
					menuPhase = 3;
					mainMenu.setAction(3);
				}
			} else {
				previousOption = (state - 2);
				state -= 1;
				if ((state == 3) && (!hasSaveData())) {
					state -= 1;
				}
				if (state < 2) {
					state = 8;
				}
				selectedOption = (state - 2);
				highlightCountdown = 4;
				menuPhase = 3;
				mainMenu.setAction(3);
			}
			break;

		case 9:
			// Up selects slot 0 and down selects slot 1; with only two slots there is nothing to
			// wrap.
			if (!Game.isUpPressed()) {
				if (!Game.isUpAltPressed()) {
					if ((Game.isDownPressed()) || (Game.isDownAltPressed())) {
						selectedSlot = 1;
					} else if ((Game.isFirePressed()) || (Game.isLeftSoftPressed())) {
						// Slot 1 with saveTypes value 2 is the auto-save slot. If it exists, a
						// confirmation is shown first; if it is empty, a new game starts.
						if ((selectedSlot == 1)
								&& (Game.saveTypes[selectedSlot] == 2)) {
							if (Game.saveExists[selectedSlot]) {
								gameCanvas.levelScreen.messageLines
										.removeAllElements();
								gameCanvas.levelScreen
										.showMessage("此存档为自动存档，读取后将返回世界地图，是否读取？",
												messageArea.width);
								state = 17;
							} else {
								startNewGame();
							}
						} else if (Game.saveExists[selectedSlot]) {
							// dispose runs before loading and switching. It nulls this screen's
							// sheets, so init must run again before this screen paints any menu
							// state.
							dispose();
							gameCanvas.saveManager.loadSlot(selectedSlot);
							System.out.println(Game.savedSceneType);
							// savedSceneType 0 resumes on the map screen; any other value resumes
							// on the level screen at Constants.savePoint.
							if (Game.savedSceneType == 0) {
								gameCanvas.switchScreen(
										gameCanvas.mapScreen, false,
										true, false);
							} else {
								System.out.println("load");
								gameCanvas.switchScreen(
										gameCanvas.levelScreen, false,
										true, false);
								gameCanvas.levelScreen.setState(11);
								gameCanvas.levelScreen
										.enter(Constants.savePoint);
							}
						} else {
							startNewGame();
						}
					} else if (Game.isRightSoftPressed()) {
						// Back returns to the main menu with Load as the current entry.
						state = 3;
					}
				} else {
					selectedSlot = 0;
				}
			} else {
				selectedSlot = 0;
			}
			break;

		case 10:
			if (!Game.isUpAltPressed()) {
				if (!Game.isUpPressed()) {
					if ((Game.isDownAltPressed()) || (Game.isDownPressed())) {
						// Paging stops at the last page instead of wrapping.
						if (helpPage < helpPageCount - 1) {
							helpPage += 1;
						}
					} else if ((Game.isFirePressed()) || (Game.isLeftSoftPressed())
							|| (Game.isRightSoftPressed())) {
						// helpPage resets on leaving, so help always reopens at page 0.
						helpPage = 0;
						state = 6;
					}
				} else if (helpPage > 0) {
					helpPage -= 1;
				}
			} else if (helpPage > 0) {
				helpPage -= 1;
			}
			break;

		case 11:
			if ((Game.isLeftSoftPressed()) || (Game.isRightSoftPressed())) {
				state = 7;
			}
			break;

		case 12:
			if (Game.isLeftSoftPressed()) {
				// Yes confirms exit from the exit prompt; No returns to the Exit entry.
				GameCanvas.instance.exitGame();
			} else if (Game.isRightSoftPressed()) {
				state = 8;
			}
			break;

		case 13:
			if (Game.isLeftSoftPressed()) {
				state = 2;
			} else if (Game.isRightSoftPressed()) {
				GameCanvas.instance.exitGame();
			}
			break;

		case 14:
			if ((Game.isFirePressed()) || (Game.isLeftSoftPressed())) {
				// Both answers save the sound choice through applySettings and then start the logo
				// sequence in state 0.
				Game.soundOn = true;
				gameCanvas.playMusic();
				state = 0;
				Game.applySettings();
				firstEntry = true;
			} else if (Game.isRightSoftPressed()) {
				Game.soundOn = false;
				gameCanvas.stopMusic();
				state = 0;
				Game.applySettings();
			}
			break;

		case 15:
			break;

		case 16:
			if (Game.isLeftSoftPressed()) {
				state = 2;
			} else if (Game.isRightSoftPressed()) {
				GameCanvas.instance.exitGame();
			}
			break;

		// Auto-save prompt: Yes loads the same way as the load menu, and No returns to the slot
		// list.
		case 17:
			if (Game.isLeftSoftPressed()) {
				if (Game.saveExists[selectedSlot]) {
					dispose();
					gameCanvas.saveManager.loadSlot(selectedSlot);
					System.out.println(Game.savedSceneType);
					if (Game.savedSceneType == 0) {
						gameCanvas.switchScreen(
								gameCanvas.mapScreen, false,
								true, false);
					} else {
						System.out.println("load");
						gameCanvas.switchScreen(
								gameCanvas.levelScreen, false,
								true, false);
						gameCanvas.levelScreen.setState(11);
						gameCanvas.levelScreen
								.enter(Constants.savePoint);
					}
				} else {
					startNewGame();
				}
			} else if (Game.isRightSoftPressed()) {
				state = 9;
			}
			break;

		case 18:
			// Opens a link through the platform; any exception from the request is ignored and the
			// page stays shown.
			if (Game.isLeftSoftPressed()) {				
				try {
					MainLet.instance.platformRequest("http://wap.games.example/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentID=YOUR_CONTENT_ID");
				} catch (Exception e) {
				}
			} else if (Game.isRightSoftPressed()) {
				state = 4;
				// Dropping endImage makes paint load the image again the next time this page
				// opens.
				endImage = null;
			}
		}

		// Runs after every state, including states that ignore keys.
		Game.clearKeys();
	}

	/**
	 * True as soon as any entry of Game.saveExists is set; false when all are unset or the array
	 * is empty.
	 */
	private static boolean hasSaveData() {
		for (int i = 0; i < Game.saveExists.length; i++) {
			if (Game.saveExists[i]) {
				System.out.println("youcundang");
				return true;
			}
		}

		System.out.println("wucundang");
		return false;
	}

	/**
	 * Resets the game data and releases this screen's sheets before starting the map screen.
	 */
	private void startNewGame() {
		Game.resetGameData();
		dispose();
		gameCanvas.mapScreen.reset();
		gameCanvas.mapScreen.start();
	}

	/**
	 * The slot argument is not used; resuming always lands on the Load entry of the main menu.
	 */
	public final void resume(int slot) {
		state = 3;
	}

	/**
	 * Draws the current state. In states 0, 9, 11, 17 and 2 to 8 it also advances the counters
	 * those screens animate with, so the animation speed follows the paint rate.
	 */
	public final void paint(Graphics graphics) {
		switch (state) {
		case 0:
			graphics.setColor(0);
			graphics.fillRect(0, 0, Game.screenWidth, Game.displayHeight);

			// bgImage is centred, and the three logo columns below are placed from its top-left
			// corner.
			graphics.drawImage(bgImage, Game.screenWidth / 2, Game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			if (logoFrames[frameIndex][1] != -1) {
				// Column x is the box left edge plus width/6, 3*width/6 or 5*width/6. With
				// logoOffsets this gives 10+35=45, 10+107=117 and 10+179=189 past the image's left
				// edge, and y = 55 + 87 = 142 plus the frame's offset.
				graphics.drawImage(images[logoFrames[frameIndex][1]], Game.screenWidth
						/ 2 - bgImage.getWidth() / 2 + logoOffsets[0]
						+ logoOffsets[2] / 6, Game.screenHeight / 2 - bgImage.getHeight()
						/ 2 + logoOffsets[1] + logoOffsets[3] / 2
						+ logoFrames[frameIndex][0], Graphics.HCENTER | Graphics.VCENTER);
			}

			if (logoFrames[frameIndex][3] != -1) {
				graphics.drawImage(images[logoFrames[frameIndex][3]], Game.screenWidth
						/ 2 - bgImage.getWidth() / 2 + logoOffsets[0]
						+ logoOffsets[2] * 3 / 6, Game.screenHeight / 2
						- bgImage.getHeight() / 2 + logoOffsets[1]
						+ logoOffsets[3] / 2 + logoFrames[frameIndex][2], Graphics.HCENTER | Graphics.VCENTER);
			}

			if (logoFrames[frameIndex][5] != -1) {
				graphics.drawImage(images[logoFrames[frameIndex][5]],
						Game.screenWidth / 2 - bgImage.getWidth() / 2 + logoOffsets[0]
								+ logoOffsets[2] * 5 / 6, Game.screenHeight / 2
								- bgImage.getHeight() / 2 + logoOffsets[1]
								+ logoOffsets[3] / 2
								+ logoFrames[frameIndex][4], Graphics.HCENTER | Graphics.VCENTER);
			}

			// frameDelay starts at 1, so the first frame lasts two paints and every later frame
			// lasts three (values 0, 1, 2).
			if (frameDelay > 1) {
				frameDelay = 0;
				frameIndex += 1;
			} else {
				frameDelay += 1;
			}

			// The sequence ends once frameIndex reaches logoFrames.length - 1. The menu then opens
			// on Load with its highlight when a save exists, and on New Game otherwise.
			if (frameIndex >= logoFrames.length - 1) {
				if (hasSaveData()) {
					previousOption = 0;
					state = 3;
					selectedOption = (state - 2);
					highlightCountdown = 4;
					menuPhase = 3;
					mainMenu.setAction(3);
				} else {
					state = 2;
				}
				// The logo and prompt images are not needed after this point, so their references
				// are dropped.
				gameLogo = (secondLogo = soundAskImage = bgImage = null);
				for (int i = 0; i <= 5; i++) {
					images[i] = null;
				}
				images[6] = (images[7] = null);
				frameIndex = 0;
			}
			break;
		case 1:
			graphics.setColor(16777215);
			// The hint is anchored to the bottom-right corner of the screen.
			graphics.drawString("跳过CG", Game.screenWidth, Game.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			if (introSprite != null) {
				introSprite.setAnimation(0, 1);
				introSprite.draw(graphics, originX, originY);
			}
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			drawMainMenu(graphics);
			break;
		case 9:
			renderLoadMenu(graphics);
			break;
		case 10:
			uiResources.getFrame(23).draw(graphics, originX, originY);
			drawButtonText(graphics, "游戏帮助", 0, titleArea);
			graphics.setClip(originX + contentArea.x,
					originY + contentArea.y, contentArea.width,
					contentArea.height);
			// The same page size as init, so paint shows exactly helpPageCount pages.
			int linesPerPage = contentArea.height
					/ Game.lineHeight;
			// Page p shows lines p*n to p*n + n - 1, where n is the page size; the last page stops
			// at the end of helpLines.
			for (int i = helpPage * linesPerPage; (i < helpLines.length)
					&& (i < (helpPage + 1) * linesPerPage); i++) {
				graphics.drawString(helpLines[i], originX + contentArea.x, originY
						+ contentArea.y + (i - helpPage * linesPerPage)
						* Game.lineHeight, Graphics.LEFT | Graphics.TOP);
			}

			graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			break;
		case 11:
			uiResources.getFrame(23).draw(graphics, originX, originY);
			drawButtonText(graphics, "游戏关于", 0, titleArea);
			graphics.setClip(originX + contentArea.x,
					originY + contentArea.y, contentArea.width,
					contentArea.height);
			// With 12 lines at a font height of 16, the offset climbs by 1 per paint up to 192. It
			// then jumps to minus the area height, so the text scrolls in again from the bottom of
			// the clip.
			int totalScroll = aboutLines.length * graphics.getFont().getHeight();
			if (scrollOffset < totalScroll) {
				scrollOffset += 1;
			} else {
				scrollOffset = -contentArea.height;
			}

			graphics.setColor(16777215);
			for (int i = 0; i < aboutLines.length; i++) {
				graphics.drawString(aboutLines[i], originX + contentArea.x, originY
						+ contentArea.y - scrollOffset
						+ graphics.getFont().getHeight() * i, Graphics.LEFT | Graphics.TOP);
			}

			graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			break;
		case 12:
			drawMainMenu(graphics);
			// The prompt is drawn over the main menu, which keeps animating behind it.
			uiResources.getFrame(14).draw(graphics, originX, originY);
			graphics.setColor(16777215);
			graphics.drawString("退出游戏?", Game.screenWidth / 2, Game.screenHeight / 2 - 30, Graphics.HCENTER
					| Graphics.BOTTOM);
			graphics.drawString("是", 0, Game.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			graphics.drawString("否", Game.screenWidth, Game.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			break;
		case 13:
			graphics.setColor(-16777216);
			graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
			graphics.setColor(-1);
			Renderer.drawText(graphics, "游戏结束！", Game.screenWidth >> 1,
					Game.screenHeight >> 1, Graphics.HCENTER | Graphics.BOTTOM);
			Renderer.drawText(graphics, "返回菜单", 0, Game.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			Renderer.drawText(graphics, "退出游戏", Game.screenWidth, Game.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			break;
		case 14:
			graphics.setColor(-16777216);
			graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
			// Centres the logo horizontally and puts its top at H/2 - h - (150 - h)/2. For H = 320
			// and h = 100 that is 160 - 100 - 25 = 35.
			graphics.drawImage(
					gameLogo,
					Game.screenWidth / 2
							- gameLogo.getWidth() / 2,
					Game.screenHeight
							/ 2
							- gameLogo.getHeight()
							- (150 - gameLogo.getHeight()) / 2, 0);
			graphics.drawRegion(secondLogo, 0, 0,
					secondLogo.getWidth(),
					secondLogo.getHeight(), 0, Game.screenWidth
							/ 2 - secondLogo.getWidth()
							/ 2, Game.screenHeight / 2 + 15, 0);

			graphics.drawImage(soundAskImage, 0, Game.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			break;
		case 16:
			graphics.setColor(-16777216);
			graphics.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
			graphics.setColor(-1);
			Renderer.drawText(graphics, "游戏结束", Game.screenWidth / 2,
					Game.screenHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
			Renderer.drawText(graphics, "返回菜单", 0, Game.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			Renderer.drawText(graphics, "退出游戏", Game.screenWidth, Game.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			break;
		case 17:
			renderLoadMenu(graphics);
			uiResources.getFrame(14).draw(graphics, originX, originY);

			for (int i = 0; i < gameCanvas.levelScreen.messageLines.size(); i++) {
				String msgLine = (String) gameCanvas.levelScreen.messageLines
						.elementAt(i);
				graphics.setFont(Game.font);
				graphics.setColor(16116412);
				graphics.drawString(msgLine, originX + messageArea.x, originY
						+ messageArea.y + i * Game.lineHeight, 0);
			}

			break;
		case 18:
			graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			// Loaded only while this page is shown; Back clears it again.
			if (endImage == null) {
				try {
					endImage = Image.createImage("/last.png");
				} catch (IOException e) {
				}
			}
			graphics.drawImage(endImage, Game.screenWidth / 2
					- endImage.getWidth() / 2, Game.screenHeight / 2
					- endImage.getHeight() / 2, 0);
			graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			graphics.setColor(16777215);
			graphics.setFont(Game.font);
			graphics.drawString("更多精彩游戏", Game.screenWidth / 2, Game.screenHeight / 2 - 20, Graphics.HCENTER | Graphics.BOTTOM);

			graphics.drawString("尽在游戏频道", Game.screenWidth / 2, Game.screenHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);

			graphics.drawString("wap.games.example", Game.screenWidth / 2, Game.screenHeight / 2 + 20, Graphics.HCENTER | Graphics.BOTTOM);

			graphics.drawString("确定",0, Game.screenHeight - Game.lineHeight, 0);
			// Inset by two character widths so that the two-character label ends at the right
			// edge.
			graphics.drawString("返回", Game.screenWidth - (Game.charWidth << 1), Game.screenHeight - Game.lineHeight, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws the slot panel, both slots with their labels, and three info lines for the selected
	 * slot. The info text always follows selectedSlot, even when that slot is empty.
	 */
	private void renderLoadMenu(Graphics graphics) {
		uiResources.getFrame(11).draw(graphics, originX, originY);
		drawButtonText(graphics, "读取游戏", 0, loadTitleArea);
		for (int i = 0; i < 2; i++) {
			uiResources.getFrame(21).draw(graphics, originX
					+ saveSlotAreas[i].x, originY + saveSlotAreas[i].y);
			if (selectedSlot == i) {
				uiResources.getFrame(17).draw(graphics, originX
						+ slotCursorAreas[i].x, originY + slotCursorAreas[i].y);

				// Frames 19 and 20 alternate on each paint to make the selected slot blink.
				uiResources.getFrame(19 + animTick % 2).draw(
						graphics, originX
								+ saveSlotAreas[i].x, originY + saveSlotAreas[i].y);
			}
			String label = "无存档";
			if (Game.saveExists[i]) {
				label = i == 0 ? "存档一" : "存档二";
			}

			if (selectedSlot == i) {
				drawButtonText(graphics, label, 1, saveLabelAreas[i]);
			} else {
				drawButtonText(graphics, label, 0, saveLabelAreas[i]);
			}
		}

		animTick += 1;
		// Wraps the counter after 120 paints so it stays small; only its parity is used.
		if (animTick > 120) {
			animTick = 0;
		}
		graphics.setFont(Game.font);
		// Lines are spaced Game.lineHeight apart, starting at the top of infoArea.
		InfoDraw.draw(graphics, Game.saveInfoTop[selectedSlot], 0, originX
				+ infoArea.x, originY + infoArea.y + 0 * Game.lineHeight);

		InfoDraw.draw(graphics, Game.saveInfoMiddle[selectedSlot], 0, originX
				+ infoArea.x, originY + infoArea.y + 1 * Game.lineHeight);

		InfoDraw.draw(graphics, Game.saveInfoBottom[selectedSlot], 0, originX
				+ infoArea.x, originY + infoArea.y + 2 * Game.lineHeight);
	}

	/**
	 * Centres text inside area, which is relative to the origin. It draws a shadow at the four
	 * one-pixel neighbours, then the text colour on top.
	 */
	private void drawButtonText(Graphics graphics, String text, int style,
			Area area) {
		int textColor = 0;
		int shadowColor = 0;
		// Style 0 is the normal colour and 1 the selected colour. Any style without a case keeps
		// both colours at 0, which draws black.
		switch (style) {
		case 0:
			textColor = 16769155;
			shadowColor = 4854016;
			break;
		case 1:
			textColor = 8833023;
			shadowColor = 3670404;
			break;
		case 2:
			textColor = 7434609;
			shadowColor = 2697513;
		}

		// For an area 80 wide and text 40 wide, the text starts 20 pixels into the area.
		int textX = originX + area.x + (area.width - Game.font.stringWidth(text)) / 2;
		int textY = originY + area.y + (area.height - Game.font.getHeight()) / 2;

		graphics.setColor(shadowColor);
		graphics.drawString(text, textX - 1, textY, 0);
		graphics.drawString(text, textX + 1, textY, 0);
		graphics.drawString(text, textX, textY - 1, 0);
		graphics.drawString(text, textX, textY + 1, 0);

		graphics.setColor(textColor);
		graphics.drawString(text, textX, textY, 0);
	}

	/**
	 * Draws the background, the menu sprite and the highlight of the previous or the current
	 * entry. It then moves highlightCountdown one step toward -4.
	 */
	private void drawMainMenu(Graphics menuGraphics) {
		menuGraphics.drawImage(mainBackground, 0, 0, 0);
		mainMenu.setAnimation(menuPhase, -1);
		if (mainMenu == null) {
			System.out.println("xuanxiang == null ");
		}
		mainMenu.draw(menuGraphics, originX, originY);

		// Once the move animation ends, the sprite goes back to its resting animation.
		if ((menuPhase == 3) && (mainMenu.isFinished())) {
			menuPhase = 2;
		}
		// A positive highlightCountdown draws the highlight for the previous entry (previousOption)
		// and a negative one for the new entry (selectedOption). It counts down by one per paint
		// and stays at -4, so the new highlight stays drawn.
		if (highlightCountdown > 0) {
			for (int i = highlightCountdown; i >= 0; i--) {
				// Entry 3 is the sound entry. Its highlight is a 53-wide label from row 22*2 = 44
				// plus a 25-wide part taken from x 53 or x 78, chosen by Game.soundOn.
				if (previousOption == 3) {
					SpriteDraw.drawRegion(menuGraphics, menuSheet, 0,
							22 * (previousOption - 1), 53, 22,
							originX + menuFrame.x + 12, originY
									+ menuFrame.y, 0);

					if (Game.soundOn)
						SpriteDraw.drawRegion(menuGraphics, menuSheet,
								53, 22 * (previousOption - 1),

								25, 22,

								originX + menuFrame.x + 12 + 53, originY
										+ menuFrame.y, 0);
					else
						SpriteDraw.drawRegion(menuGraphics, menuSheet,
								78, 22 * (previousOption - 1),

								25, 22,

								originX + menuFrame.x + 12 + 53, originY
										+ menuFrame.y, 0);
				} else if (previousOption == 2) {
					// Entry 2 uses cursorImage, 10 pixels left of the frame, instead of a sheet
					// row.
					menuGraphics.drawImage(cursorImage, originX
							+ menuFrame.x - 10, originY + menuFrame.y, 0);
				} else {
					// Rows are 22 high and skip entry 2, which has no row. Entry 1 uses y 22, and
					// entry 4 uses row 3, so y 66, drawn 106 wide.
					SpriteDraw.drawRegion(menuGraphics, menuSheet, 0,
							22 * (previousOption < 2 ? previousOption
									: previousOption - 1), 106, 22, originX
									+ menuFrame.x, originY + menuFrame.y, 0);
				}
			}
		} else {
			// At a count of 0 this loop runs zero times, so one paint between the two highlights
			// draws none.
			for (int i = 0; i < -highlightCountdown; i++)
				if (selectedOption == 3) {
					SpriteDraw.drawRegion(menuGraphics, menuSheet, 0,
							22 * (selectedOption - 1),

							53, 22,

							originX + menuFrame.x + 12, originY
									+ menuFrame.y, 0);

					if (Game.soundOn)
						SpriteDraw.drawRegion(menuGraphics, menuSheet,
								53, 22 * (selectedOption - 1),

								25, 22,

								originX + menuFrame.x + 12 + 53, originY
										+ menuFrame.y, 0);
					else
						SpriteDraw.drawRegion(menuGraphics, menuSheet,
								78, 22 * (selectedOption - 1),

								25, 22,

								originX + menuFrame.x + 12 + 53, originY
										+ menuFrame.y, 0);
				} else if (selectedOption == 2) {
					menuGraphics.drawImage(cursorImage, originX
							+ menuFrame.x - 10, originY + menuFrame.y, 0);
				} else {
					SpriteDraw.drawRegion(menuGraphics, menuSheet, 0,
							22 * (selectedOption < 2 ? selectedOption
									: selectedOption - 1), 106,
							22, originX + menuFrame.x, originY
									+ menuFrame.y, 0);
				}
		}
		// The floor of -4 keeps the current entry's highlight drawn until the next move.
		highlightCountdown -= 1;
		if (highlightCountdown < -4) {
			highlightCountdown = -4;
		}
		menuGraphics.setColor(16777215);
		switch (state) {
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			new StringBuffer().append("声音").append(Game.soundOn ? "开" : "关").toString();
			break;
		}
	}

	/**
	 * Frees the sheets and menu images. The introSprite check makes a second call do nothing,
	 * because the first call sets introSprite to null.
	 */
	public final void dispose() {
		images = null;
		if (introSprite != null) {
			uiResources.release();
			introSprite.release();
			mainMenu.release();
			uiResources = null;
			introSprite = null;
			mainBackground = null;
			mainMenu = null;
			menuSheet = null;
		}
	}

	/**
	 * No game events are handled by this screen.
	 */
	public final void handleEvent(GameEvent event) {
	}

	/**
	 * No stored state is read back by this screen.
	 */
	public final void loadState(DataInputStream input) {
	}
}
