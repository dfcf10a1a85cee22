/*
 * Starts the client: a modal dialog fills in the server host and user name, then the socket is
 * opened, the window is built and the user's name is announced. addObject is the single entry
 * point for local drawing and for records from ChatReceiver. It stores or handles each object and
 * forwards only those carrying this client's own id to the server.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class ChatClient
{
	public String shost;
	public String uname;
	public int id;
	private Socket s = null;
	private DataInputStream in = null;
	private DataOutputStream out = null;
	private Vector v;
	private ChatGUI cg;
	private boolean connected = false;

	public ChatClient(){
		new ChatDialog(this);//接続ダイアログ（サーバ名の入力）
		v = new Vector();
		establishConnection();//サーバに接続する関数
		cg = new ChatGUI(v, this);
		// The announcement lets peers add this name to their lists and answer with their own
		// names.
		synchronized (v) {//自分の名前を知らせる
			sendObject(ChatObject.USERNAME, 0, 0, 0, 0, cg.c.fgc, cg.c.bgc, uname);
		}
	}

	public static void main(String args[]) {
		new ChatClient();
	}

	/**
	 * <p>オブジェクトを登録して描画する関数</p>
	 */
	public void addObject(int id, int t, int sx, int sy, int ex, int ey,
					Color fc, Color bc, String s){
		if(t == ChatObject.USERNAME){//ユーザ名はバディリストへ
			// Only a name not seen before gets a reply, so two clients exchange names once instead
			// of echoing forever.
			if(cg.addUser(s)) sendObject(t, 0, 0, 0, 0, fc, bc, uname);//新しい相手には自分の名前を返す
			return;
		}
		//オブジェクトを登録
		ChatObject co = new ChatObject(id, t, sx, sy, ex, ey, fc, bc, s);
		// The vector holds at most 50 objects; the 51st removes the oldest, which then disappears
		// on the redraw.
		if(v.size() < 50) v.addElement(co);//オブジェクトは最大５０個
		else{
			v.removeElementAt(0);
			v.addElement(co);
		}
		cg.drawObjects();//描画
		// Records from other clients carry their ids, so they are drawn but not sent back.
		if(id == this.id) sendObject(t, sx, sy, ex, ey, fc, bc, s);
	}

	/**
	 * <p>クライアントからオブジェクトをデータで送る関数</p>
	 */
	public void sendObject(int t, int sx, int sy, int ex, int ey,
					Color fc, Color bc, String s){
		//データ送信関数
		int fr, fg, fb, br, bg, bb;
		fr = fc.getRed();
		fg = fc.getGreen();
		fb = fc.getBlue();
		br = bc.getRed();
		bg = bc.getGreen();
		bb = bc.getBlue();
		// Fields go out in the order ChatThread and ChatReceiver read them: id, type, four
		// coordinates, six colour components, then the string. Without a connection nothing is
		// sent.
		if(connected){
			try {
				out.writeInt(id);
				out.writeInt(t);
				out.writeInt(sx);
				out.writeInt(sy);
				out.writeInt(ex);
				out.writeInt(ey);
				out.writeInt(fr); out.writeInt(fg); out.writeInt(fb);
				out.writeInt(br); out.writeInt(bg); out.writeInt(bb);
				out.writeUTF(s);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void establishConnection()
	{
		try {
			//サーバに接続し、サーバからユーザーＩＤを受け取る
			s = new Socket(shost, 10001);
			in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());
			// The server's first int is this client's id, read before the receiver thread starts
			// so that thread does not take it as part of a record.
			id = in.readInt();//サーバからのユーザーIDを受け取る
			new ChatReceiver(in, this, v);//受信を開始するクラスだ
			connected = true;
		} catch (UnknownHostException e) {
			System.err.println("Unknown host: " + shost);
		} catch (Exception e) {
			System.err.println("Connection error");
		}
	}
}
