/*
 * Draws the shared whiteboard with three off-screen images: a squared-paper background, a layer
 * holding every stored object, and a display layer that adds the cursor and the shape being
 * dragged. paint only copies the display layer to the screen. A mouse press records the start
 * point and drags draw a preview on the display layer only. The release hands the finished shape
 * to ChatClient.addObject, which stores it and calls drawObjects to rebuild the object layer from
 * the vector.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Vector;

public class ChatCanvas extends Canvas implements MouseListener,MouseMotionListener{
	Vector v;
	ChatMode cm;
	ChatClient mainc;
	Image o, o2, bgi;
	/**
	 * x,y is the cursor and last pointer position, sx,sy the press point, and h the height of the
	 * last drawn text box, used to place the next text line.
	 */
	public int x = 20, y = 20, sx, sy, h;//現在位置、スタートポイント、文字の高さ
	public Color fgc = Color.black, bgc = Color.white;
	
	//描画オブジェクト
	Graphics bgg, og, og2;
	Graphics2D oga;

	/**
	 * <p>コンストラクタです。</p>
	 * @param vec オブジェクトベクタ
	 * @param chatmode 描画モード
	 * @param cc ChatClientオブジェクト
	 */
	public ChatCanvas(Vector vec, ChatMode chatmode, ChatClient cc){
		super();
		v = vec;
		cm = chatmode;
		mainc = cc;
		setBackground(Color.white);//背景色
		addMouseListener(this);
		addMouseMotionListener(this);
		setSize(850, 650);//canvasSize
	}

	/**
	 * <p>ペイントメソッドです。</p>
	 * @param g Graphicsオブジェクト
	 */
	public void paint(Graphics g){
		// The images are made on the first paint because createImage returns null until the
		// component is displayable; drawObjects and the cursor methods draw through og and og2, so
		// a paint must have run before them.
		if(bgi == null){
			int w = getWidth();
			int h = getHeight();
			bgi = createImage(w,h);
			o = createImage(w,h);
			o2 = createImage(w,h);
			bgg = bgi.getGraphics();
			bgg.setColor(new Color(250,250,230));//背景色
			bgg.fillRect(0,0,w,h);
			bgg.setColor(new Color(230,230,230));//方眼の色
			// Grid lines fall every 8 pixels starting at 7, so on an 850-pixel width they sit at
			// 7, 15, 23 and so on up to 847.
			for(int i = 7; i < w; i+=8) bgg.drawLine(i,0,i,h);//方眼の描画
			for(int i = 7; i < h; i+=8) bgg.drawLine(0,i,w,i);//方眼の描画

			og = o.getGraphics();
			og.drawImage(bgi,0,0,this);
			// Only the object layer is antialiased; previews drawn through og2 are not.
			oga = (Graphics2D) og;
			oga.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			og2 = o2.getGraphics();
			og2.drawImage(bgi,0,0,this);
			drawCursor();
		}
		g.drawImage(o2,0,0,this);
	}

	/**
	 * <p>オブジェクト配列上に存在するオブジェクトを描画します。</p>
	 */
	public void drawObjects(){
		//オブジェクトを描画
		og.drawImage(bgi,0,0,this);
		ChatObject co;
		for(int i = 0; i < v.size(); i++){
			co = (ChatObject) v.elementAt(i);
			switch(co.type){
			case ChatObject.DRAWLINE://直線
				oga.setColor(co.fgc);
				oga.drawLine(co.x1, co.y1, co.x2, co.y2);
				break;
			case ChatObject.DRAWRECT://枠線のみの四角形
				oga.setColor(co.fgc);
				// Width and height come from x2-x1 and y2-y1, which stay non-negative because
				// mouseReleased stores rectangles and ovals with x1,y1 as the smaller corner.
				oga.drawRect(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				break;
			case ChatObject.DRAWFILLRECT://塗りつぶし四角形
				oga.setColor(co.bgc);
				oga.fillRect(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				oga.setColor(co.fgc);
				oga.drawRect(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				break;
			case ChatObject.DRAWOVAL://枠線のみの楕円
				oga.setColor(co.fgc);
				oga.drawOval(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				break;
			case ChatObject.DRAWFILLOVAL://塗りつぶし楕円
				oga.setColor(co.bgc);
				oga.fillOval(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				oga.setColor(co.fgc);
				oga.drawOval(co.x1, co.y1, co.x2-co.x1, co.y2-co.y1);
				break;
			case ChatObject.DRAWSTRING://文字列
				Font f = oga.getFont();
				FontRenderContext frc = oga.getFontRenderContext();
				TextLayout layout = new TextLayout(co.s, f, frc);//TextLayoutを使う
				// Example: a string with advance 42.7 and ascent 11.3 gives a 52 by 21 box, and
				// the baseline at y1+16 leaves 5 pixels of padding at the left and bottom.
				int rw = (int) layout.getAdvance() + 10;//getAdvanceは文字幅の合計
				int rh = (int) layout.getAscent() + 10;//高さはアセントに余白を足したもの
				//色を設定
				oga.setColor(co.bgc);
				oga.fillRoundRect(co.x1,co.y1,rw,rh,10,10);//背景
				oga.setColor(co.fgc);
				oga.drawRoundRect(co.x1,co.y1,rw,rh,10,10);//枠
				layout.draw(oga,co.x1+5,co.y1+rh-5);
				h = rh;//文字の高さ
				break;
			default:
				break;
			}
		}
		//オブジェクト描画終了
		
		og2.drawImage(o, 0, 0, this);
		// The object layer has just been copied over the display layer, wiping any drag preview,
		// so the cursor is redrawn on top afterwards.
		repaint();
		//カーソル（軌跡用）を描画
		drawCursor();
	}

	/**
	 * <p>カーソルを描きます。</p>
	 */
	public void drawCursor(){
		og2.setColor(Color.orange);
		og2.fillRect(x, y, 5, 5);
		og2.setColor(Color.black);
		og2.drawRect(x, y, 5, 5);
		// Repaints only a 7 by 7 area starting one pixel up and left, enough to cover the outline
		// drawn from x to x+5.
		repaint(x-1, y-1, 7, 7);
	}

	/**
	 * <p>カーソルを消します。</p>
	 */
	void clearCursor(){
		// Restoring from the object layer also erases any drag preview; only the old cursor area
		// is repainted here.
		og2.drawImage(o, 0, 0, this);
		repaint(x-1, y-1, 7, 7);
	}
	
	//マウスの処理
	public void mouseEntered(MouseEvent evt){
	}
	public void mouseExited(MouseEvent evt){
	}

	/**
	 * <p>マウスがクリックされたときの処理</p>
	 * @param evt オリジナルイベント
	 */
	public void mouseClicked(MouseEvent evt){
		drawCursor();
	}

	/**
	 * <p>マウスが押されたときの処理</p>
	 * @param evt オリジナルイベント
	 */
	public void mousePressed(MouseEvent evt){
		clearCursor();//カーソルを消す
		sx = evt.getX();//x始点
		sy = evt.getY();//y始点
	}

	/**
	 * <p>マウスが離されたときの処理</p>
	 * @param evt オリジナルイベント
	 */
	public void mouseReleased(MouseEvent evt){
		x = evt.getX();//x座標
		y = evt.getY();//y座標
		// A click without movement adds nothing; the cursor still moves to the release point and
		// mouseClicked draws it there.
		if(!(x == sx && y == sy)){//何らかの描画があったとき
			int lsx = Math.min(sx,x);//x最小値
			int lsy = Math.min(sy,y);//y最小値
			int lex = Math.max(sx,x);//x最大値
			int ley = Math.max(sy,y);//y最大値
			
			//ここで描画と出力をする
			synchronized (v) {
				// Lines keep their press and release points so their direction survives; other
				// shapes get normalised corners. Example: press at (100,80) and release at
				// (40,120) store a rectangle from (40,80) to (100,120).
				if(cm.mode == ChatObject.DRAWLINE){//直線はスタートポイントとエンドポイントをそのまま使う
					mainc.addObject(mainc.id, cm.mode, sx, sy, x, y, fgc, bgc, "");
				}else{
					//描画幅を決定するためスタートポイントとエンドポイントを最小値・最大値に変換
					mainc.addObject(mainc.id, cm.mode, lsx, lsy, lex, ley, fgc, bgc, "");
				}
			}
		}
	}
	
	//マウスが移動された時の処理
	public void mouseMoved(MouseEvent evt){}

	/**
	 * <p>マウスがドラッグされたときの処理</p>
	 * @param evt オリジナルイベント
	 */
	public void mouseDragged(MouseEvent evt){
		// px,py is the previous drag point, kept so the repaint area also covers what the last
		// preview drew.
		int px = x, py = y;//ドラッグ前の座標を保持
		x = evt.getX();//x座標を取得
		y = evt.getY();//y座標を取得
		if(!(x == sx && y == sy)){//始点と異なるときのみ実行
			
			//座標をとる
			int lsx = Math.min(sx,x);//x最小値
			int lsy = Math.min(sy,y);//y最小値
			int lex = Math.max(sx,x);//x最大値
			int ley = Math.max(sy,y);//y最大値
			
			//再描画する範囲をきめる
			int clsx = Math.min(px, lsx)-1;
			int clsy = Math.min(py, lsy)-1;
			int clex = Math.max(px, lex)+1;
			int cley = Math.max(py, ley)+1;
			
			//一度戻してから描画
			og2.drawImage(o, 0, 0, this);
			
			//描画しているのは一時的なものです。確定ではないです。イメージとして配置
			switch(cm.mode){
			case ChatObject.DRAWLINE://ラインの描画
				og2.setColor(fgc);
				og2.drawLine(sx, sy, x, y);
				break;
			case ChatObject.DRAWRECT://四角形の描画
				og2.setColor(fgc);
				og2.drawRect(lsx, lsy, lex-lsx, ley-lsy);
				break;
			case ChatObject.DRAWFILLRECT://塗りつぶし四角形
				og2.setColor(bgc);
				og2.fillRect(lsx, lsy, lex-lsx, ley-lsy);
				og2.setColor(fgc);
				og2.drawRect(lsx, lsy, lex-lsx, ley-lsy);
				break;
			case ChatObject.DRAWOVAL://枠線のみの楕円
				og2.setColor(fgc);
				og2.drawOval(lsx, lsy, lex-lsx, ley-lsy);
				break;
			case ChatObject.DRAWFILLOVAL://塗りつぶし楕円
				og2.setColor(bgc);
				og2.fillOval(lsx, lsy, lex-lsx, ley-lsy);
				og2.setColor(fgc);
				og2.drawOval(lsx, lsy, lex-lsx, ley-lsy);
				break;
			default:
				break;
			}
			repaint(clsx, clsy, clex-clsx,cley-clsy);
		}
	}
}
