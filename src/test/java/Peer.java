/*
 * Connects over a raw socket and speaks the server's format. The server's first int is the
 * assigned id. Each object is six ints, six colour components and a UTF string.
 */
import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;

/**
 * <p>テスト用のもう一人のクライアントです。ソケットで直接サーバと話します。</p>
 */
class Peer{
	DataInputStream in;
	DataOutputStream out;
	int id;

	//サーバを起動する（ポート10001は固定なので、JVMごとに一度だけ）
	static void startServer(){
		Thread t = new Thread(() -> ChatServer.main(new String[0]));
		t.setDaemon(true);
		t.start();
	}

	Peer() throws Exception{
		Socket s = null;
		while(s == null){
			try {
				// ConnectException means the server is not listening yet, so the loop sleeps and
				// retries.
				s = new Socket("localhost", 10001);
			} catch (ConnectException e) {
				Thread.sleep(20);//サーバの起動を待つ
			}
		}
		in = new DataInputStream(s.getInputStream());
		out = new DataOutputStream(s.getOutputStream());
		id = in.readInt();
		while(ChatServer.clients.size() <= id) Thread.sleep(10);//サーバへの登録を待つ
	}

	void send(ChatObject o) throws IOException{
		for(int i : ints(o)) out.writeInt(i);
		out.writeInt(o.fgc.getRed()); out.writeInt(o.fgc.getGreen()); out.writeInt(o.fgc.getBlue());
		out.writeInt(o.bgc.getRed()); out.writeInt(o.bgc.getGreen()); out.writeInt(o.bgc.getBlue());
		out.writeUTF(o.s);
	}

	//次の描画オブジェクトを読む（ユーザ名は読み飛ばす）
	ChatObject read() throws IOException{
		int[] i = new int[12];
		for(int k = 0; k < i.length; k++) i[k] = in.readInt();
		ChatObject o = new ChatObject(i[0], i[1], i[2], i[3], i[4], i[5],
				new Color(i[6], i[7], i[8]), new Color(i[9], i[10], i[11]), in.readUTF());
		// USERNAME objects are skipped by reading again, so callers see only drawing objects.
		return o.type == ChatObject.USERNAME ? read() : o;
	}

	//ID、種類、座標
	static int[] ints(ChatObject o){
		return new int[] {o.id, o.type, o.x1, o.y1, o.x2, o.y2};
	}
}
