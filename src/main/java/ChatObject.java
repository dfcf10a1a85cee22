/*
 * Holds one drawing or name record in the shape it travels over the network; the type constants
 * choose shape, text or user-name handling.
 */
import java.awt.Color;

public class ChatObject{
	// 描画モード
	public static final int DRAWLINE = 1;
	public static final int DRAWRECT = 2;
	public static final int DRAWFILLRECT = 3;
	public static final int DRAWOVAL = 4;
	public static final int DRAWFILLOVAL = 5;
	public static final int DRAWSTRING = 6;
	public static final int USERNAME = 7;//ユーザ名（sに名前）

	public int id;
	public int type, x1, y1, x2, y2;
	public Color fgc,bgc;
	public String s;

	//obj生成
	public ChatObject(int i, int t, int sx, int sy, int ex, int ey,
					Color fc, Color bc, String st){
		id = i;
		type = t;
		x1 = sx;
		y1 = sy;
		x2 = ex;
		y2 = ey;
		fgc = fc;
		bgc = bc;
		s = st;
	}
}
