/*
 * Serves one connected client: it sends the client its id, then reads each 13-field record and
 * writes it to every other live client. The shared list is indexed by id and holds null for
 * clients that have gone.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

class ChatThread extends Thread{
  DataInputStream in = null;
  DataOutputStream out = null;
  Vector clients;
  
  public ChatThread(Socket s, Vector clients, int i)
  {
    super("ChatThread");
    this.clients = clients;//クライアント一覧
    try {
      //ソケットの入出力ストリーム
      in = new DataInputStream(s.getInputStream());
      out = new DataOutputStream(s.getOutputStream());
      //クライアントIDを送信
      out.writeInt(i);
      start();//スタート。(かならず呼び出して、サブクラスでRun())
    } catch (IOException e) {
      System.err.println(e);
    }
  }
  
  public void run() 
  {
    try {
		int type, x1, y1, x2, y2, r1, g1, b1, r2, g2, b2, id;
		String s;
      while (true) {
        id = in.readInt();//first id number
        type = in.readInt();
        x1 = in.readInt();
        y1 = in.readInt();
        x2 = in.readInt();
        y2 = in.readInt();
        r1 = in.readInt(); g1 = in.readInt(); b1 = in.readInt();        
        r2 = in.readInt(); g2 = in.readInt(); b2 = in.readInt();
        s = in.readUTF();
          
        //送信側にはデータを送信しない
        for (int i = 0; i < clients.size(); i++) {
          ChatThread t = (ChatThread) clients.elementAt(i);//切断したクライアントはnull
          // Skips empty slots and the slot whose index equals the record's id field, so the sender
          // does not get its own record back.
          if (i == id || t == null) continue;
	        	t.output(id, type, x1, y1, x2, y2, r1, g1, b1, r2, g2, b2, s);
          }
      }
    } catch (IOException e) {
      System.err.println(e);
      try {
        in.close();//ソケットを閉じる
      } catch (IOException e2) {
        System.err.println(e2);
      }
      // Replacing with null instead of removing keeps later ids aligned with list positions.
      clients.set(clients.indexOf(this), null);//一覧から外す（IDは詰めない）
    }
  }

  /**
   * Synchronized because several relay threads may write to this client at once; without it the
   * fields of two records could interleave on the stream.
   */
  public synchronized void output(int id, int type, int x1, int y1, int x2, int y2, int r1, int g1, int b1, int r2, int g2, int b2, String s)
  {
    try {
		out.writeInt(id);
		out.writeInt(type);
		out.writeInt(x1);
		out.writeInt(y1);
		out.writeInt(x2);
		out.writeInt(y2);
		out.writeInt(r1); out.writeInt(g1); out.writeInt(b1);
		out.writeInt(r2); out.writeInt(g2); out.writeInt(b2);
		out.writeUTF(s);
    } catch (IOException e) {
      System.err.println(e);
    }
  }
}
