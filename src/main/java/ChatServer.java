/*
 * Accepts clients on port 10001 forever and gives each one a relay thread. The new id is the
 * current list size. Disconnected entries become null rather than being removed, so ids keep
 * matching list indexes and are never reused.
 */
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class ChatServer {
  static Vector clients = new Vector();

  public static void main (String args[])
  {
    ServerSocket server = null;
    Socket client = null; 
     
    try {
	  //受信用ポートは10001
      server = new ServerSocket (10001);
    } catch (Exception e) {
      System.err.println(e);
      System.exit(-1);
    }
    System.out.println("Waiting for client connection");
    while(true)
    {
      try {
        client = server.accept();//サーバソケットの受信
      } catch (Exception e) {
        System.err.println(e);
        System.exit(-1);
      }
      System.out.println("Connection Established: " + client.getInetAddress());
      int i = clients.size();//これまでの接続数＝新しいID
	  clients.insertElementAt(new ChatThread(client, clients, i), i);//クライアントを登録
      System.out.println("ID: " + i);
    }
  }
}
