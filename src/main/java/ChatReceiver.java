/*
 * Reads records from the server on its own thread and hands each one to ChatClient.addObject, so
 * remote shapes, text and names follow the same path as local ones. The thread starts itself in
 * the constructor.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class ChatReceiver extends Thread{
  private DataInputStream in = null;
  private ChatClient cc;
  private Vector v;

  public ChatReceiver(DataInputStream in, ChatClient cc, Vector v)
  {
    super("ChatReceiver");
    this.in = in;//データ入力
    this.cc = cc;//親オブジェクト指定
    this.v = v;
    start();//スタート。(かならず呼び出して、サブクラスでRun())
  }

  public void run()//ここで、スタートして、受信したオブジェクトをクライアントに渡す
  {
	int type, x1, y1, x2, y2, r1, g1, b1, r2, g2, b2, id;
	Color fc, bc;
	String s;
    try {
      while (true) {//サーバからのデータを受信し続ける
        id = in.readInt();//送信元のIDを読み取り
		type = in.readInt();
		x1 = in.readInt();
		y1 = in.readInt();
		x2 = in.readInt();
		y2 = in.readInt();
		r1 = in.readInt(); g1 = in.readInt(); b1 = in.readInt();        
		r2 = in.readInt(); g2 = in.readInt(); b2 = in.readInt();
        s = in.readUTF();//サーバから送るデータ
		fc = new Color(r1,g1,b1);//前景色
		bc = new Color(r2,g2,b2);//背景色
		// Locks the object vector like the GUI callers do, since addObject changes it from this
		// thread.
		synchronized (v) {
			//サーバから受け取った値を処理する
        	cc.addObject(id, type, x1, y1, x2, y2, fc, bc, s);
		}
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
