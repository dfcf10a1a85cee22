/*
 * Builds the main window from the canvas, the toolbar and the buddy list. The canvas and toolbar
 * share one ChatMode, so the toolbar's toggles decide what the canvas draws. The window also owns
 * the name list model that ChatClient fills through addUser.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class ChatGUI extends JFrame implements WindowListener{
	ChatCanvas c;
	DefaultListModel user_list_model;//ユーザリスト

	/**
	 * <p>コンストラクタです。</p>
	 * @param vec オブジェクトベクタ
	 * @param cc ChatClientオブジェクト
	 */
	public ChatGUI(Vector vec, ChatClient cc){
		super("ChatClient (Build 0)");
		addWindowListener(this);
		ChatMode cm = new ChatMode(ChatObject.DRAWLINE);
		user_list_model = new DefaultListModel();
		// The own name is listed first, so addUser refuses it if a peer later sends the same name.
		user_list_model.addElement(cc.uname);//まずは自分の名前
		
		//ここから先は完全にレイアウトマネージャ自体に関するものです
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		Insets inset = new Insets(5,5,5,5);

		c = new ChatCanvas(vec, cm, cc);
		ChatButtons cb = new ChatButtons(c, vec, cm, cc);
		ChatList user_list = new ChatList(user_list_model);

		Container cp = getContentPane();
		cp.setLayout(layout);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = inset;

		// The canvas goes at top left, the buddy list to its right, and the toolbar across both
		// columns below.
		gbc.gridx = 0; gbc.gridy = 0; 
		gbc.gridheight = 1; gbc.gridwidth = 1;
		cp.add(c, gbc);
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.gridwidth = 2; gbc.gridheight = 1;
		cp.add(cb, gbc);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.gridheight = 1; gbc.gridwidth = 1;
		cp.add(user_list, gbc);

		pack();
		setResizable(false);
		setVisible(true);
	}

	//描画関係メソッド
	public void drawObjects(){
		c.drawObjects();
	}

	//ユーザをリストに追加し、新しい名前ならtrueを返す
	public boolean addUser(String name){
		// Duplicate names are refused, and the return value decides whether ChatClient replies
		// with its own name.
		if(user_list_model.contains(name)) return false;
		user_list_model.addElement(name);
		return true;
	}
	
	//windowｲﾍﾞﾝﾄの処理
	public void windowClosing(WindowEvent evt){
		System.exit(0);
	}
	public void windowOpened(WindowEvent evt) {}
	public void windowClosed(WindowEvent evt) {
	}
	public void windowActivated(WindowEvent evt) {}
	public void windowDeactivated(WindowEvent evt) {}
	public void windowIconified(WindowEvent evt) {}
	public void windowDeiconified(WindowEvent evt) {}
	
	

}
