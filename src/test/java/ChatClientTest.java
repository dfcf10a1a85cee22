/*
 * Tests drive the Swing chat client end to end against a real server started once for the class,
 * with one raw-socket Peer acting as the other party in every test. Each client is built on its
 * own thread because its connection dialog blocks, and helpers then find the showing dialog, fill
 * it on the event thread, and poll the open windows until the matching ChatGUI is ready. Input is
 * simulated by dispatching mouse and key events. Results are checked through what the peer
 * receives or through the canvas state.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

public class ChatClientTest{
	@Rule public Timeout timeout = Timeout.seconds(30);
	static Peer peer;//全テストの相手役

	@BeforeClass
	public static void start() throws Exception{
		// The server must be starting before the peer connects; the Peer constructor retries until
		// the port accepts.
		Peer.startServer();
		peer = new Peer();
	}

	//ChatClientを別スレッドで作る（接続ダイアログはモーダル）
	static Future<ChatClient> newClient(){
		// The FutureTask lets the test thread get the client later, once its constructor returns
		// after the modal dialog closes.
		FutureTask<ChatClient> f = new FutureTask<>(ChatClient::new);
		new Thread(f).start();
		return f;
	}

	static ChatDialog dialog() throws InterruptedException{
		// This polls every 20 ms with no limit of its own; the 30-second Timeout rule ends a test
		// that never sees the dialog.
		while(true){
			for(Window w : Window.getWindows())
				if(w instanceof ChatDialog && w.isShowing()) return (ChatDialog) w;
			Thread.sleep(20);
		}
	}

	static void connect(ChatDialog d, String host, String user) throws Exception{
		// The fields are changed and the button clicked on the event dispatch thread, and
		// invokeAndWait returns only after the click handler has run.
		SwingUtilities.invokeAndWait(() -> {
			d.tfh.setText(host);
			d.tfu.setText(user);
			d.btn.doClick();
		});
	}

	//接続して、キャンバスが描かれサーバに登録されるまで待つ
	static ChatGUI client(String user) throws Exception{
		Future<ChatClient> f = newClient();
		connect(dialog(), "localhost", user);
		ChatClient cc = f.get();
		ChatGUI g = null;
		// The loop waits for three things: the GUI whose canvas belongs to this client, g.c.og2
		// being set, and the server's client list being long enough to hold this client's id.
		while(g == null || g.c.og2 == null || ChatServer.clients.size() <= cc.id){
			for(Window w : Window.getWindows())
				if(w instanceof ChatGUI && ((ChatGUI) w).c.mainc == cc) g = (ChatGUI) w;
			Thread.sleep(20);
		}
		return g;
	}

	static ChatButtons buttons(ChatGUI g){
		// This relies on ChatButtons being the second child of the content pane.
		return (ChatButtons) g.getContentPane().getComponent(1);
	}

	@Test
	public void connectNeedsServerName() throws Exception{
		// The list size before connecting is the id expected for the next client.
		int n = ChatServer.clients.size();
		Future<ChatClient> f = newClient();
		ChatDialog d = dialog();
		// With an empty host, the dialog stays open and the constructor does not finish. The retry
		// with localhost then completes it.
		connect(d, "", "carol");
		assertTrue(d.isShowing());
		assertFalse(f.isDone());
		connect(d, "localhost", "carol");
		assertEquals(n, f.get().id);
	}

	static void drag(ChatCanvas c, int sx, int sy, int ex, int ey){
		// Button-1 press, drag and release make one stroke from (sx,sy) to (ex,ey).
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, sx, sy, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, 0, ex, ey, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, ex, ey, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dragSendsShape() throws Exception{
		ChatGUI g = client("dave");
		ChatButtons cb = buttons(g);
		int id = g.c.mainc.id;
		SwingUtilities.invokeAndWait(() -> {
			// Dragging from (300,200) to (100,50) sends the rectangle as (100,50,300,200) but the
			// line as (300,200,100,50).
			cb.tb2.doClick();//四角形は最小値・最大値
			drag(g.c, 300, 200, 100, 50);
			cb.tb.doClick();//直線は始点・終点そのまま
			drag(g.c, 300, 200, 100, 50);
		});
		assertArrayEquals(new int[] {id, ChatObject.DRAWRECT, 100, 50, 300, 200}, Peer.ints(peer.read()));
		assertArrayEquals(new int[] {id, ChatObject.DRAWLINE, 300, 200, 100, 50}, Peer.ints(peer.read()));
	}

	static void type(ChatButtons cb, String s) throws Exception{
		SwingUtilities.invokeAndWait(() -> {
			cb.t.setText(s);
			cb.t.dispatchEvent(new KeyEvent(cb.t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
	}

	@Test
	public void enterSendsText() throws Exception{
		ChatGUI g = client("erin");
		ChatButtons cb = buttons(g);
		int x = g.c.x, y = g.c.y;
		// The empty text sends nothing, so the peer's next read is the "hello" object, with x2 and
		// y2 set to 0.
		type(cb, "");//空なら何も送らない
		type(cb, "hello");
		ChatObject o = peer.read();
		assertArrayEquals(new int[] {g.c.mainc.id, ChatObject.DRAWSTRING, x, y, 0, 0}, Peer.ints(o));
		assertEquals("hello", o.s);
		assertTrue(g.c.h > 0);
		assertEquals(y + g.c.h, g.c.y);//カーソルは次の行へ
		assertEquals("", cb.t.getText());
	}

	@Test
	public void receivedObjectsAreKeptAndDrawn() throws Exception{
		ChatCanvas c = client("frank").c;
		// Fifty-one rectangles are sent, with x1 from 400 to 450. The canvas keeps 50 of them, so
		// 400 is dropped, the first kept is 401 and the last is 450.
		for(int i = 0; i <= 50; i++)
			peer.send(new ChatObject(peer.id, ChatObject.DRAWFILLRECT, 400 + i, 300, 500 + i, 400, Color.black, Color.green, ""));
		while(c.v.size() < 50 || ((ChatObject) c.v.lastElement()).x1 != 450) Thread.sleep(20);
		assertEquals(50, c.v.size());
		assertEquals(401, ((ChatObject) c.v.firstElement()).x1);//古いものから捨てる
		// The pixel (480,350) lies inside the last rectangle (450..550, 300..400), which is filled
		// with its second colour, green.
		assertEquals(Color.green.getRGB(), ((BufferedImage) c.o).getRGB(480, 350));
	}

	@Test
	public void buddyListsShowEachOther() throws Exception{
		ChatGUI a = client("alice"), b = client("bob");
		while(!(a.user_list_model.contains("bob") && b.user_list_model.contains("alice"))) Thread.sleep(20);
		assertTrue(a.user_list_model.contains("alice"));
		assertTrue(b.user_list_model.contains("bob"));
	}
}
