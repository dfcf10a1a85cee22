/*
 * Builds the toolbar row under the canvas and turns its events into changes of shared drawing
 * state. The colour buttons rewrite the canvas's fgc and bgc. The five grouped toggles rewrite the
 * shared ChatMode that the canvas reads on drag and release. Enter in the text field posts a text
 * object at the canvas cursor through ChatClient.addObject, and Quit ends the process.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

class ChatButtons extends Box implements ActionListener, KeyListener{
	ChatCanvas c;
	Vector v;
	ChatMode cm;
	ChatClient mainc;
	
	JTextField t = new JTextField("", 30);
	JButton b = new JButton(" "), b2 = new JButton(" ");//色ボタン
	/**
	 * Grouping makes the five shape toggles mutually exclusive; Line starts selected, matching the
	 * DRAWLINE mode ChatGUI gives the shared ChatMode.
	 */
	ButtonGroup bg = new ButtonGroup();
	JToggleButton tb = new JToggleButton("Line", true);
	JToggleButton tb2 = new JToggleButton("Rect");
	JToggleButton tb3 = new JToggleButton("FillRect");
	JToggleButton tb4 = new JToggleButton("Oval");
	JToggleButton tb5 = new JToggleButton("FillOval");
	JButton b3 = new JButton("Quit");//exitボタン
		
	public ChatButtons(ChatCanvas cv, Vector vec, ChatMode chatmode, ChatClient cc){
		super(BoxLayout.X_AXIS);
		
		c = cv;
		v = vec;
		cm = chatmode;
		mainc = cc;
		
		b.addActionListener(this);
		b2.addActionListener(this);
		b3.addActionListener(this);
		// Each colour button shows the colour it edits as its own background.
		b.setBackground(c.fgc);
		b2.setBackground(c.bgc);
		t.addKeyListener(this);
		
		bg.add(tb);
		bg.add(tb2);
		bg.add(tb3);
		bg.add(tb4);
		bg.add(tb5);
		tb.addActionListener(this);
		tb2.addActionListener(this);
		tb3.addActionListener(this);
		tb4.addActionListener(this);
		tb5.addActionListener(this);
		
		add(b);
		add(b2);
		add(Box.createHorizontalStrut(10));
		add(tb);
		add(tb2);
		add(tb3);
		add(tb4);
		add(tb5);
		add(Box.createHorizontalStrut(10));
		add(t);
		add(Box.createHorizontalStrut(30));
		add(b3);
	}
	
    // ボタンを処理するメソッド
	public void actionPerformed(ActionEvent ae){
		Object source = ae.getSource();//ボタンの種類を決定
		if(source == b){//前景色の変更
			// Only later objects use the new colour; objects already stored keep the Color they
			// were created with.
			c.fgc = selectColor(c.fgc);
			b.setBackground(c.fgc);
		}else if(source == b2){//背景色の変更
			c.bgc = selectColor(c.bgc);
			b2.setBackground(c.bgc);
		}else if(source == tb){//直線
			cm.mode = ChatObject.DRAWLINE;
		}else if(source == tb2){//枠線のみの四角形
			cm.mode = ChatObject.DRAWRECT;
		}else if(source == tb3){//塗りつぶし四角形
			cm.mode = ChatObject.DRAWFILLRECT;
		}else if(source == tb4){//枠線のみの楕円
			cm.mode = ChatObject.DRAWOVAL;
		}else if(source == tb5){//塗りつぶし楕円
			cm.mode = ChatObject.DRAWFILLOVAL;
		}else if(source == b3){//終了ボタンで終了
			System.exit(0);
		}
	}

	//color selector
	Color selectColor(Color fg){
		Color color = JColorChooser.showDialog(this,"ChatClient: Color",fg);
		
		// A null result means the dialog was cancelled, so the previous colour is kept.
		if(color == null) color = fg;
		return color;
	}

	//キーイベントの処理
	public void keyTyped(KeyEvent ke){}
	public void keyReleased(KeyEvent ke){}
	public void keyPressed(KeyEvent ke){
		
		if(ke.getKeyCode() == KeyEvent.VK_ENTER)
		{//ENTERキーがおされたらの処理
			String str = t.getText();
			if(!str.equals(""))
			{//何か入力されていたら
				// Locks the shared object vector, because the receiver thread also adds to it
				// through addObject.
				synchronized (v) 
				{//テキスト処理
					//addObjectメソッドにより描画処理及び出力関係処理
					mainc.addObject(mainc.id, ChatObject.DRAWSTRING, c.x, c.y, 0, 0, c.fgc, c.bgc, str);
				}
				c.clearCursor();//カーソルのクリア・・・文字入力完了したからね
				// c.h is the box height of the last text the canvas drew, so the cursor steps down
				// one text line; it is 0 until some text has been drawn.
				c.y += c.h;//次回の文字描画のために
				c.drawCursor();//カーソルを描画
			}
			//次回の文字入力まで仮テキストを削除
			t.setText("");
		}
	}

}
