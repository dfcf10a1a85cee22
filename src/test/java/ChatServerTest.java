/*
 * One test checks that the server relays an object to other clients only, keeping ids,
 * coordinates, colours and a non-ASCII string intact. It also checks that a disconnected client is
 * closed and removed without stopping relays to the rest.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.Color;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ChatServerTest{
	@Rule public Timeout timeout = Timeout.seconds(30);

	@Test
	public void relaysToOthersOnly() throws Exception{
		Peer.startServer();
		Peer a = new Peer(), b = new Peer();
		// Ids 0 and 1 hold only if no client has connected to this server before.
		assertEquals(0, a.id);
		assertEquals(1, b.id);

		ChatObject o = new ChatObject(a.id, ChatObject.DRAWFILLOVAL, 1, 2, 3, 4, new Color(10, 20, 30), new Color(40, 50, 60), "あいう");
		a.send(o);
		ChatObject r = b.read();
		assertArrayEquals(Peer.ints(o), Peer.ints(r));
		assertEquals(o.fgc, r.fgc);
		assertEquals(o.bgc, r.bgc);
		assertEquals(o.s, r.s);

		//送信側には返ってこない：aが次に受け取るのはbの送ったもの
		b.send(new ChatObject(b.id, ChatObject.DRAWLINE, 5, 6, 7, 8, Color.red, Color.blue, ""));
		assertArrayEquals(new int[] {b.id, ChatObject.DRAWLINE, 5, 6, 7, 8}, Peer.ints(a.read()));

		//切断したクライアントはソケットを閉じて一覧から外れ、残りの中継は続く
		Peer gone = new Peer();
		ChatThread t = (ChatThread) ChatServer.clients.elementAt(gone.id);
		gone.in.close();
		while(ChatServer.clients.elementAt(gone.id) != null) Thread.sleep(10);
		assertThrows(IOException.class, () -> t.out.writeInt(0));
		Peer d = new Peer();
		assertEquals(gone.id + 1, d.id);
		a.send(o);
		assertArrayEquals(Peer.ints(o), Peer.ints(d.read()));
	}
}
