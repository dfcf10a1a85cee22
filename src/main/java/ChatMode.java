/**
 * <p>チャットモードクラスです。</p>
 */
public class ChatMode{
	/**
	 * Holds one of the ChatObject drawing constants. It is shared and changed by the buttons and
	 * read by the canvas.
	 */
	public int mode;//描画モード
	//1 ライン、2 四角形、3 塗りつぶし四角形、4 楕円、5 塗りつぶし楕円
	
	public ChatMode(int m){
		mode = m;
	}
}
