/*
 * Asks for the server host and user name before anything connects. The dialog is modal, so the
 * setVisible call in the constructor blocks until Connect hides it, and ChatClient can connect
 * right after constructing it. Cancel or closing the window exits the program.
 */
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ChatDialog extends JDialog implements ActionListener, WindowListener{
	ChatClient mainc;
	JTextField tfh, tfu;
	JButton btn, btn2;

	public ChatDialog(ChatClient client){

		setTitle("ChatClient: Start");
		// Modal mode makes the constructor wait at setVisible(true) until the dialog is hidden.
		setModal(true);
		addWindowListener(this);
		
		//オブジェクト登録
		mainc = client;
		JLabel lbl = new JLabel("ServerName:");
		JLabel lblu = new JLabel("UserName:");
		
		tfh = new JTextField("chatserver.example", 30);
		tfu = new JTextField("", 30);
		btn = new JButton("Connect"); 
		btn2 = new JButton("Cancel");
		btn.addActionListener(this);
		btn2.addActionListener(this);
		
		//これ以降は、完全にレイアウトに関する命令ね
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		Insets inset = new Insets(10,10,10,10);//余白
		Container c = getContentPane();
		c.setLayout(layout);
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = inset;
		
		// Labels go in column 0, the fields span columns 1 and 2, and the two buttons sit side by
		// side under the fields in row 2.
		constraints.gridx = 0; constraints.gridy = 0; 
		constraints.gridheight = 1; constraints.gridwidth = 1; 
		c.add(lbl, constraints);
		constraints.gridx = 1; constraints.gridy = 0; 
		constraints.gridwidth = 2;constraints.gridheight = 1;
		c.add(tfh, constraints);
		constraints.gridx = 0; constraints.gridy = 1; 
		constraints.gridheight = 1; constraints.gridwidth = 1; 
		c.add(lblu, constraints);
		constraints.gridx = 1; constraints.gridy = 1; 
		constraints.gridwidth = 2; constraints.gridheight = 1; 
		c.add(tfu, constraints);
		constraints.gridx = 1; constraints.gridy = 2; 
		constraints.gridheight = 1; constraints.gridwidth = 1; 
		c.add(btn, constraints);
		constraints.gridx = 2; constraints.gridy = 2; 
		constraints.gridheight = 1; constraints.gridwidth = 1; 
		c.add(btn2, constraints);

		pack();//ここまできてUIがPackされる
		setResizable(false);//サイズ変更不可
		setVisible(true);
	}
	
	/**
	 * <p>ボタンの処理</p>
	 */
	public void actionPerformed(ActionEvent e){
		//接続ボタンが押されたときの処理
		if(e.getSource() == btn){
			String host = tfh.getText();//取得
			String user = tfu.getText();//取得
			//何も書いてなければ何もしない
			if(!host.equals("")){
				mainc.shost = host;//サーバ名をChatClientクラスへ登録
				mainc.uname = user;//ユーザ名も登録
				// Hiding the dialog releases the blocked constructor, handing control back to
				// ChatClient.
				setVisible(false);//これで接続ダイアログが消える
			}
		}	
		
		//これはキャンセルボタンが押されたときの処理
		if(e.getSource() == btn2){
			System.exit(0);//終了
		}
	}
	
	/**
	 * <p>ウィンドウが閉じられたときの処理</p>
	 */
	public void windowClosing(WindowEvent evt){
		// Closing the dialog ends the program rather than letting the constructor return with no
		// host set.
		System.exit(0);
	}
	public void windowOpened(WindowEvent evt) {}
	public void windowClosed(WindowEvent evt) {}
	public void windowActivated(WindowEvent evt) {}
	public void windowDeactivated(WindowEvent evt) {}
	public void windowIconified(WindowEvent evt) {}
	public void windowDeiconified(WindowEvent evt) {}
}
