/*
 * Runs one archery round on a libGDX stage. Dragging near the bow aims and draws it, and releasing
 * launches a separate arrow actor. On each frame, render moves that arrow under simulated gravity,
 * angles it from its last two positions, drops trail dots, and tests its tip against wall, ground
 * and ring rectangles. The fields flyStatus, curDis, speedX/speedY and dTime carry state from the
 * input listener to render and checkCollision: 0 accepts input, 1 flies, and 2 blocks input until
 * resetArchery's action sets 0 again after the board has moved. When the arrows run out, the best
 * score is stored and a panel slides in whose buttons ask MainGame for another screen.
 */
package com.dordatro.archery;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Queue;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

public class GameScreen extends ScreenAdapter {
	
	private MainGame mainGame;
	private Stage stage;
	private Group group;
	/**
	 * Pivot of the bow group in stage coordinates, and the point from which the aim angle, the
	 * pull length and the launch point in touchUp are all measured.
	 */
	private Vector2 initPos = new Vector2(100, 180);// 弓的初始位置
	private MyActor imageBg, imageBoard, imageBow, imageLineUp, imageLineDown,
			imageArrow;// 待渲染对象
	private Vector2 initArrowPos;// 箭头初始位置
	private Group dotGroup;
	private Texture smallDot, largeDot;// 瞄准点的纹理
	private int dotIndex = 0;
	private MyActor arrow;// 射中的箭头
	private BitmapFont bitmapFont;
	private Label labelScore, labelBest, labelScoreAdd;
	
	/**
	 * Doubles as the index of the last icon in listArrows; removeOneArrow decrements first and
	 * then removes at that index, which keeps the two in step.
	 */
	private int arrowSum = 20;// 箭总数
	private int scoreCount = 0;// 总积分
	/**
	 * Value currently printed by labelScore; it lags scoreCount and catches up in refreshScore.
	 */
	private int scoreAdd = 0;// 主面板积分值(记录累积动画播放进度)
	private int scoreBest = 0;// 最高分
	/**
	 * During flight this is a 1x1 box at the arrowhead; it starts empty and is zeroed again in
	 * resetArchery.
	 */
	private Rectangle arrowRect = new Rectangle();// 飞出去的箭头的矩形
	private Rectangle boardRect = new Rectangle();// 靶纸的矩形
	// 靶纸上部的矩形
	private Rectangle boardRectUp5 = new Rectangle();
	private Rectangle boardRectUp4 = new Rectangle();
	private Rectangle boardRectUp3 = new Rectangle();
	private Rectangle boardRectUp2 = new Rectangle();
	// 靶纸下部的矩形
	private Rectangle boardRectDown5 = new Rectangle();
	private Rectangle boardRectDown4 = new Rectangle();
	private Rectangle boardRectDown3 = new Rectangle();
	private Rectangle boardRectDown2 = new Rectangle();
	// 靶纸一环 小矮矩形
	private Rectangle boardRect1 = new Rectangle();
	private String TAG = "ArcheryTag";//调试标签
	/**
	 * Time since launch, reset only in resetArchery; render subtracts gravity*dTime each frame, so
	 * the pull grows over a flight: at 60 fps speedY drops about 0.5, then 1.0, then 1.5.
	 */
	private float dTime = 0;// 物体下落时累积每帧之间的deltaTime
	private float gravity = -30;// 模拟重力加速度
	/**
	 * Launch speed at full draw; rotate scales it by curDis/maxDis, so a half draw of 15 gives
	 * 600.
	 */
	private float strength = 1200;// 模拟弓的力量
	/**
	 * Length of initPos-to-resting-arrow, i.e. half the bow width since initArrowPos.y is 0;
	 * rotate subtracts it so the draw only starts past the arrow.
	 */
	private float dis = 0;// 弓移动的距离
	private float curDis = 0;// 当前距离
	private float maxDis = 30;// 最大距离
	/**
	 * Horizontal distance per sub-step while the tip is inside boardRect, so a 5-wide ring strip
	 * is not jumped over.
	 */
	private float step = 1;// 碰撞检测时拆分移动向量，每次移动的长度
	private float speedX = 0;// 水平分速度
	private float speedY = 0;// 竖直分速度,要累加，因为重力加速度为负值
	private int flyStatus = 0;// 0:未开始，1：正在飞，2:碰撞
	/**
	 * Holds at most the two newest arrow positions; render reads get(0) (older) and get(1) (newer)
	 * to point the arrow along its travel.
	 */
	private Queue<Vector2> queue = new Queue<Vector2>();// 保存箭位置记录的队列
	private int maxQueueSize = 2;// 队列的默认长度
	private Rectangle groundRect = new Rectangle();// 地面的矩形
	private Rectangle wallLeftRect = new Rectangle();
	private Rectangle wallRightRect = new Rectangle();
	private Rectangle wallTopRect = new Rectangle();
	
	private ArrayList<MyActor> listArrows;//箭的集合
	private Group arrowSumGroup;//显示箭集合
	private MyActor arrowsBg;
	
	private Group overGroup;//游戏结束面板
	private MyActor overBg,overWindow,gameover;
	private ImageButton btnMenu,btnRestart;//回主菜单、重新开始
	
	private ArrayList<Texture> textures = new ArrayList<Texture>();// 本屏加载的纹理，销毁时释放
	
	public GameScreen(MainGame mainGame) {
		this.mainGame=mainGame;
		//采用伸展方式的视口
		stage = new Stage(new StretchViewport(800, 480));

		// 地面及边框矩形
		groundRect.set(-500, -500 + 50, 800 + 500 * 2, 500);
		// The ground's top edge is y=50, the top wall starts at y=580, the left wall ends at
		// x=-100 and the right wall starts at x=900. An arrow can therefore leave the 800x480 view
		// by 100 units on the sides and top before it is stopped.
		wallTopRect.set(-500, 480 + 100, 800
				+ 500 * 2, 500);
		wallLeftRect.set(-500, -500, 400, 480 + 500 * 2);
		wallRightRect.set(800 + 100, -500, 500, 480 + 500 * 2);

		group = new Group();
		// Bow, strings and resting arrow are children positioned relative to this pivot, so one
		// setRotation in rotate turns them together.
		group.setPosition(initPos.x, initPos.y);

		// 背景图
		imageBg = new MyActor(new TextureRegion(loadTexture("bg.png")));
		stage.addActor(imageBg);
		
		MyActor scoreBg = new MyActor(new TextureRegion(loadTexture("scoreBg.png")));
		scoreBg.setPosition(800-scoreBg.getWidth(), 480-scoreBg.getHeight());
		stage.addActor(scoreBg);
		
		// 靶纸
		imageBoard = new MyActor(new TextureRegion(loadTexture("board.png")));
		// Range 320-720 by 144-336 keeps the board right of the bow; resetArchery uses the same
		// range.
		imageBoard.setPosition(MathUtils.random(320f, 720f),
				MathUtils.random(144f, 336f));
		stage.addActor(imageBoard);
		// The ring rectangles are snapshots of the board position, so this must run again whenever
		// the board moves.
		addRectToBoard();

		// 弓身
		imageBow = new MyActor(new TextureRegion(loadTexture("bow.png")));
		imageBow.setPosition(-imageBow.getWidth() / 2, -imageBow.getHeight() / 2 + 6);
		group.addActor(imageBow);

		// 绳子上半部分
		imageLineUp = new MyActor(new TextureRegion(loadTexture("line.png")));
		imageLineUp.setPosition(-imageBow.getWidth() / 2 + imageLineUp.getWidth(),
				imageBow.getHeight() / 2 + 6);
		// Rotating by 180 makes the upper half hang down from the top of the bow, meeting the
		// lower half at the nock; rotate changes both angles.
		imageLineUp.setRotation(180.0f);
		group.addActor(imageLineUp);

		// 绳子下半部分
		imageLineDown = new MyActor(new TextureRegion(loadTexture("line.png")));
		imageLineDown.setPosition(-imageBow.getWidth() / 2, -imageBow.getHeight() / 2 + 6);
		group.addActor(imageLineDown);

		// 箭
		imageArrow = new MyActor(new TextureRegion(loadTexture("arrow.png")));
		imageArrow.setOrigin(imageArrow.getWidth(), imageArrow.getHeight() / 2);
		// The resting arrow sits at the left edge of the bow at pivot height.
		initArrowPos = new Vector2(-imageBow.getWidth() / 2, 0);
		imageArrow.setPosition(initArrowPos.x, initArrowPos.y);
		group.addActor(imageArrow);

		dis = (float) Math.sqrt(Math.pow(initArrowPos.x, 2) + Math.pow(initArrowPos.y, 2));// 计算弓移动的距离

		stage.addActor(group);

		dotGroup = new Group();// 瞄准线
		// At the origin, the dot coordinates handed over by render are stage coordinates.
		dotGroup.setPosition(0, 0);
		stage.addActor(dotGroup);
		smallDot = loadTexture("small_dot.png");
		largeDot = loadTexture("large_dot.png");

		// 射中的箭
		arrow = new MyActor(new TextureRegion(loadTexture("arrow.png")));
		arrow.setVisible(false);//先设置为不可见
		stage.addActor(arrow);
		
		//箭总数的显示
		addArrows();
		
		bitmapFont=new BitmapFont(Gdx.files.internal("game.fnt"));
		Label.LabelStyle labelStyle = new Label.LabelStyle();//标签风格
		labelStyle.font=bitmapFont;//图片字体类型
		labelScore=new Label(scoreCount+"", labelStyle);//标签
		labelScore.setPosition(670, 415);
		labelScore.setFontScale(0.5f);//在原来基础上缩小50%
		stage.addActor(labelScore);
		
		// Holds the stored best; refreshScore also uses it as the animated best counter.
		scoreBest = MyUitls.getInstance().GetLocalDataInt("BEST");//取出最高分值
		labelBest =new Label("Best:"+scoreBest,labelStyle);
		labelBest.setPosition(640,365);
		labelBest.setFontScale(0.5f);
		stage.addActor(labelBest);
		
		labelScoreAdd=new Label("+0",labelStyle);
		labelScoreAdd.setFontScale(0.5f);
		labelScoreAdd.setVisible(false);
		stage.addActor(labelScoreAdd);
		
		//游戏结束面板
		overBg = new MyActor(new TextureRegion(loadTexture("overBg.png")));
		overBg.setSize(800, 480);
		overBg.setVisible(false);//默认不可见，避免遮住游戏内容
		stage.addActor(overBg);
		
		overGroup = new Group();// 游戏结束面板容器
		// Parked one screen height above the view until removeOneArrow slides it to 0,0.
		overGroup.setPosition(0, 480);
		stage.addActor(overGroup);
		
		//游戏结束面板
		overWindow= new MyActor(new TextureRegion(loadTexture("overWindow.png")));
		overWindow.setPosition(800/2 - overWindow.getWidth() / 2, 480 - overWindow.getHeight());
		overGroup.addActor(overWindow);
		//GameOver
		gameover= new MyActor(new TextureRegion(loadTexture("gameOver.png")));
		gameover.setPosition(800/2 - gameover.getWidth() / 2,340);
		overGroup.addActor(gameover);
		//重新开始
		//imageButton this is in fact a button with a certain style;
		btnRestart=new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("restart.png"))));
		btnRestart.setPosition(800/2-btnRestart.getWidth()/2-100, 100);
		overGroup.addActor(btnRestart);
		btnRestart.addListener(new ClickListener(){//button's event(click)
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "restart");
				// Asks MainGame for a game screen; nothing in this instance is reset here.
				mainGame.showGameScreen();
			}
		});
		//回主菜单
		btnMenu=new ImageButton(new TextureRegionDrawable(new TextureRegion(loadTexture("menu.png"))));
		btnMenu.setPosition(800/2-btnMenu.getWidth()/2+100, 100);
		overGroup.addActor(btnMenu);
		btnMenu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log(TAG, "menu");
				mainGame.showMenuScreen();
			}
		});

		Gdx.input.setInputProcessor(stage);
		// Placed on the stage root, so touches anywhere reach MyInputListener, which filters them
		// itself.
		stage.addListener(new MyInputListener());
		
		MyUitls.getInstance().InitSound();
	}
	  
	public Stage getGameStage(){
		return stage;
	}

	@Override
	public void render(float delta) {
		// The stage is drawn before the flight update, so a move made in this frame appears on the
		// next one.
		super.render(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();

		// refreshScore also advances the best counter, so the best only animates while the total
		// is still counting up.
		if (scoreAdd < scoreCount) {
			refreshScore();
		}

		if (flyStatus == 1) {// 开始飞
			dTime = dTime + delta;
			speedY = speedY + gravity * dTime;

			float vx = speedX * delta;// 水平移动距离
			float vy = speedY * delta;// 竖直移动距离

			float rotation = 0;// 旋转角度
			float ax = 0, ay = 0;// 箭头坐标
			// Inside the widened board box, the move is split into ceil(vx/step) sub-steps of step
			// horizontally and vy/segment vertically, with a collision test after each one. For
			// example, vx=20 gives 20 one-unit steps. Elsewhere the arrow moves a whole frame at
			// once.
			if (arrowRect.overlaps(boardRect)) {
				int segment = MathUtils.ceil(vx / step);
				for (int i = 0; i < segment; i++) {
					arrow.setPosition(arrow.getX() + step, arrow.getY() + vy
							/ segment);
					addToQueue();
					// Angle from the previous to the newest position, so the arrow faces the way
					// it moves.
					rotation = MyUitls.getInstance().GetRotationByPoints(queue.get(1),
							queue.get(0));
					arrow.setRotation(rotation);
					// Takes the point one arrow-width along the current angle, less 2 in x, as the
					// arrowhead, and puts the 1x1 hit box there.
					ax = arrow.getX() + arrow.getWidth()
							* MathUtils.cosDeg(rotation) - 2;
					ay = arrow.getY() + arrow.getWidth()
							* MathUtils.sinDeg(rotation);
					arrowRect.set(ax, ay, 1, 1);

					checkCollision();

					// Stops sub-stepping at the first hit so the arrow stays where it struck.
					if (flyStatus == 2)
						break;
				}
			} else {
				arrow.setPosition(arrow.getX() + vx, arrow.getY() + vy);
				addToQueue();
				rotation = MyUitls.getInstance().GetRotationByPoints(queue.get(1), queue.get(0));
				arrow.setRotation(rotation);
				ax = arrow.getX() + arrow.getWidth()
						* MathUtils.cosDeg(rotation) - 2;
				ay = arrow.getY() + arrow.getWidth()
						* MathUtils.sinDeg(rotation);
				arrowRect.set(ax, ay, 1, 1);

				checkCollision();
			}

			// Dots run along the tip path frame by frame, including the hit frame.
			createDot(ax, ay);
		}
	}

	/**
	 * 当前活动被销毁时调用的一个特殊方法
	 */
	@Override
	public void dispose() {
		if (stage != null)
			stage.dispose();
		
		if (bitmapFont != null)
			bitmapFont.dispose();
		
		// Every texture made through loadTexture is freed here, including the 20 icon copies.
		for (Texture texture : textures)
			texture.dispose();
	}

	/**
	 * 加载纹理，并记下以便销毁
	 */
	Texture loadTexture(String path) {
		Texture texture = new Texture(Gdx.files.internal(path));
		textures.add(texture);
		return texture;
	}

	/**
	 * 刷新靶纸矩形位置
	 */
	void addRectToBoard() {
			// Extends 100 units left of the board so fine stepping begins before the arrow reaches
			// the strips.
			boardRect.set(imageBoard.getX()-100, imageBoard.getY(), imageBoard.getWidth()+100, imageBoard.getHeight());
			
			boardRectDown5.set(imageBoard.getX() + 8, imageBoard.getY() + 0, 5, 10);
			boardRectDown4.set(imageBoard.getX() + 8, imageBoard.getY() + 10,5, 10);
			boardRectDown3.set(imageBoard.getX() + 8, imageBoard.getY() + 20,5, 10);
			boardRectDown2.set(imageBoard.getX() + 8, imageBoard.getY() + 30,5, 10);
			boardRect1.set(imageBoard.getX() + 8, imageBoard.getY() + 40, 5,20);
			boardRectUp2.set(imageBoard.getX() + 8, imageBoard.getY() + 60, 5,10);
			boardRectUp3.set(imageBoard.getX() + 8, imageBoard.getY() + 70, 5,10);
			boardRectUp4.set(imageBoard.getX() + 8, imageBoard.getY() + 80, 5,10);
			boardRectUp5.set(imageBoard.getX() + 8, imageBoard.getY() + 90, 5,10);
	}

	/**
	 * 将飞起来的箭的坐标添加到箭向量
	 */
	void addToQueue() {
		// At most two entries are kept; touchUp adds the first and render the second before get(1)
		// is read.
		if (queue.size >= maxQueueSize)// 如果队列的长度大于或者等于指定长度，先移除第一个
			queue.removeFirst();
		queue.addLast(new Vector2(arrow.getX(), arrow.getY()));// 向向量队列尾部添加数据
	}
	
	/**
	 * 初始化，添加箭总数
	 */
	void addArrows(){
		arrowsBg= new MyActor(new TextureRegion(loadTexture("arrowBg.png")));
		arrowsBg.setPosition(8, 420);
		stage.addActor(arrowsBg);
		
		arrowSumGroup = new Group();
		arrowSumGroup.setPosition(0, 0);
		stage.addActor(arrowSumGroup);
		
		listArrows =new ArrayList<MyActor>();
		for(int i=0; i< arrowSum; i++){
			// Each icon loads its own arrow.png texture. Icons are placed 20 apart from x=20 at
			// half scale, tilted 45 degrees.
			MyActor arrowIcon= new MyActor(new TextureRegion(loadTexture("arrow.png")));
			arrowIcon.setScale(0.5f, 0.5f);
			arrowIcon.setRotation(45.0f);
			arrowIcon.setPosition(20 +i*20, 430);
			arrowSumGroup.addActor(arrowIcon);//添加到容器
			listArrows.add(arrowIcon);//添加到集合便于控制移除
		}
	}
	
	/**
	 * 减一
	 */
	void removeOneArrow(){
		if(arrowSum>0){
			arrowSum--;
			// Removes the rightmost icon, matching the new count.
			arrowSumGroup.removeActor(listArrows.get(arrowSum));
			listArrows.remove(arrowSum);
			
			if(arrowSum<=0){
				Gdx.app.log(TAG, "gameover");
				// 最高分动画可能尚未追上总积分
				MyUitls.getInstance().SetLocalDataInt("BEST", Math.max(scoreBest, scoreCount));
				//箭数用完后出现结束面板(背景和面板)
				overBg.setVisible(true);
				// Slides the panel down over half a second; touchDown already refuses shots once
				// arrowSum reaches 0.
				overGroup.addAction(Actions.moveTo(0, 0, 0.5f));
			}
		}
		
	}
	/**
	 * 积分累积动画
	 */
	void refreshScore(){
		if (scoreAdd < scoreCount) {
			// Counts up 2 per frame and clamps at the total; a jump from 0 to 100 takes 50 frames.
			scoreAdd += 2;// 播放数字累积效果
			if (scoreAdd > scoreCount) {
				scoreAdd = scoreCount;
			}
			labelScore.setText(scoreAdd + "");
		}
		if(scoreCount> scoreBest){//也播放累积效果
			scoreBest += 2;
			labelBest.setText("Best:" + scoreBest);
		}
	}
	
	/**
	 * 显示积分增量
	 */
	void showScoreAdd(int add) {
		labelScoreAdd.setText("+" + add);
		// Placed near the board centre at hit time and hidden again after half a second by the
		// action.
		labelScoreAdd.setPosition(imageBoard.getX() + imageBoard.getWidth() / 2
				- 10, imageBoard.getY() + imageBoard.getHeight() / 2);
		labelScoreAdd.setVisible(true);

		SequenceAction a = Actions.sequence(Actions.delay(0.5f),
				Actions.run(new Runnable() {
					public void run() {
						labelScoreAdd.setVisible(false);
					}
				}));
		labelScoreAdd.addAction(a);
	}

	/**
	 * 创建瞄准点
	 * 
	 * @param x
	 * @param y
	 */
	void createDot(float x, float y) {
		Texture texture = smallDot;
		// Alternates small and large dots; touchUp resets dotIndex so each trail starts small.
		if ((dotIndex % 2) == 1) {
			texture = largeDot;
		}
		MyActor dot = new MyActor(new TextureRegion(texture));
		dot.setPosition(x, y);
		dotGroup.addActor(dot);
		dotIndex++;
	}

	/**
	 * 箭射中靶纸后又开始移动，准备下一轮射箭
	 */
	void resetArchery() {

		// The board glides to a new random spot over half a second, and only on arrival is the bow
		// rearmed and flyStatus set to 0. speedX and speedY stay stale until rotate sets them on
		// the next touch.
		SequenceAction a = Actions.sequence(Actions.moveTo(
				MathUtils.random(320f, 720f), MathUtils.random(144f, 336f), 0.5f),
				Actions.run(new Runnable() {
					public void run() {
						imageArrow.setPosition(initArrowPos.x, initArrowPos.y);
						imageArrow.setVisible(true);
						addRectToBoard();
						arrowRect.set(0, 0, 0, 0);// 上一箭的落点可能在靶纸移动后的矩形内

						curDis = 0;
						dTime = 0;
						flyStatus = 0;
					}
				}));
		imageBoard.addAction(a);
	}
	
	/**
	 * 注意：子弹在运动中有可能跳着碰目标，因此射箭速度不能过快
	 */
	private void checkCollision() {

		// A score of -1 means no points. Walls are tested first, then rings from the centre
		// outward, and the first match wins. A 1x1 box straddling two adjacent strips is therefore
		// scored as the inner ring.
		int score = -1;// 得分
		boolean bullseye = false;// 射中靶心时不消耗箭
		if (arrowRect.overlaps(groundRect) || arrowRect.overlaps(wallLeftRect)
				|| arrowRect.overlaps(wallRightRect)
				|| arrowRect.overlaps(wallTopRect)) {
			Gdx.app.log(TAG, "hit ground");

			// 碰到地面
			flyStatus = 2;
		} else if (arrowRect.overlaps(boardRect1)) {// 射中靶心
			Gdx.app.log(TAG, "hit 100");
			flyStatus = 2;
			score = 100;
			bullseye = true;
		} else if (arrowRect.overlaps(boardRectUp2)
				|| arrowRect.overlaps(boardRectDown2)) {
			Gdx.app.log(TAG, "hit 80");
			flyStatus = 2;
			score = 80;
		} else if (arrowRect.overlaps(boardRectUp3)
				|| arrowRect.overlaps(boardRectDown3)) {
			Gdx.app.log(TAG, "hit 60");
			flyStatus = 2;
			score = 60;
		} else if (arrowRect.overlaps(boardRectUp4)
				|| arrowRect.overlaps(boardRectDown4)) {
			Gdx.app.log(TAG, "hit 40");
			flyStatus = 2;
			score = 40;
		} else if (arrowRect.overlaps(boardRectUp5)
				|| arrowRect.overlaps(boardRectDown5)) {
			Gdx.app.log(TAG, "hit 20");
			flyStatus = 2;
			score = 20;
		}

		// 箭与靶纸或与地面碰撞后
		if (flyStatus == 2) {

			// Runs for wall and ring hits alike; the arrow stays visible for 0.5 s and then
			// resetArchery moves the board.
			MyUitls.getInstance().playHit();

			if (score > 0) {
				scoreCount = scoreCount + score;

				showScoreAdd(score);
			}

			arrow.getColor().a = 1.0f;
			SequenceAction a = Actions.sequence(Actions.delay(0.5f),
					Actions.run(new Runnable() {
						public void run() {
							arrow.setVisible(false);
							resetArchery();
						}
					}));
			arrow.addAction(a);

			// This can trigger game over while the reset action is still pending.
			if (!bullseye) {
				removeOneArrow();
			}
		}
	}
	
	private class MyInputListener extends InputListener {

		/**
		 * 接触
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning false means this touch gets no touchDragged or touchUp. Accepted touches
			// lie within bow width plus 50 on each side of the pivot horizontally, and within the
			// bow height vertically.
			if (flyStatus != 0||arrowSum<=0)// 首先判断箭头是否飞，其次防止arrowSum<0
				return false;
			
			//若不在点击范围之内立刻返回
			if (x < group.getX() - imageBow.getWidth() / 2 - 50 ||
			    x > group.getX() + imageBow.getWidth() / 2 + 50 ||
			    y < group.getY() - imageBow.getHeight() / 2 ||
			    y > group.getY() + imageBow.getHeight() / 2) {
			    return false;
			}

			rotate(new Vector2(x, y));// 旋转

			return true;
		}
		
		/**
		 * 滑向
		 */
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// Drags after release are ignored so a flight cannot be steered.
			if (flyStatus != 0)
				return;

			rotate(new Vector2(x, y));// 旋转
		}
		
		/**
		 * 离开
		 */
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			if (flyStatus != 0)
				return;
			
			MyUitls.getInstance().playShoot();
			
			dotIndex = 0;// 瞄准开始置为 0
			dotGroup.clearChildren();// 清空瞄准线

			// The launch point is initPos moved back by curDis+dis along the bow angle, where the
			// drawn arrow's left end sat. With angle 0, dis 20 and curDis 30, the arrow starts at
			// (50, 180).
			arrow.setRotation(group.getRotation());// 设置抛射角度
			float sumDis = curDis + dis;// 总距离
			float sx = MathUtils.cosDeg(group.getRotation()) * sumDis;// 运动到射击点的水平距离
			float sy = sumDis * MathUtils.sinDeg(group.getRotation());// 运动到射击点的竖直距离

			x = initPos.x - sx;
			y = initPos.y - sy;
			arrow.setPosition(x, y);// 在射击点重设位置
			arrow.setVisible(true);// 显示
			imageArrow.setVisible(false);// 隐藏

			// Seeds the queue so that render holds two positions after its first move.
			addToQueue();// 向向量中添加一个元素

			imageLineUp.setRotation(180.0f);// 重置绳子位置
			imageLineDown.setRotation(0.0f);

			// render's physics starts now; dTime and curDis were zeroed by resetArchery or by the
			// initial values.
			flyStatus = 1;
		}

		void rotate(Vector2 pos) {
			// 旋转弓
			float rotation = MyUitls.getInstance().GetRotationByPoints(initPos, pos);// 依据两点坐标计算角度
			group.setRotation(rotation);// 设置弓身旋转角度

			// 计算拉力大小
			curDis = (float) Math.sqrt(Math.pow(pos.x - initPos.x, 2)// 拉弓长度
					+ Math.pow(pos.y - initPos.y, 2))// 点1与点2的距离
					- dis;// 拉弓方向的长度
			if (curDis < 0)
				curDis = 0;
			else if (curDis > maxDis)
				curDis = maxDis;
			imageArrow.setPosition(initArrowPos.x - curDis, initArrowPos.y);

			// 拉弓时候上下绳子角度变化
			float h = (float) Math.sqrt(Math.pow(curDis, 2)
					+ Math.pow(imageBow.getHeight() / 2, 2));
			imageLineUp.setHeight(h);
			imageLineDown.setHeight(h);
			rotation = (float) Math.asin(curDis / h)
					* MathUtils.radiansToDegrees;
			imageLineUp.setRotation(180 - rotation);
			imageLineDown.setRotation(rotation);

			// Speed scales linearly with the draw, so releasing without any pull launches at zero
			// speed and the arrow just falls.
			speedX = MathUtils.cosDeg(group.getRotation()) * strength
					* curDis / maxDis;

			speedY = MathUtils.sinDeg(group.getRotation()) * strength
					* curDis / maxDis;
		}

	}

}
