/*
 * Stacks a "Buddy List" label over a scrollable, 120-pixel-wide list that shows the given model,
 * so names added to that model elsewhere appear here.
 */
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class ChatList extends JPanel{

	/**
	 * <p>コンストラクタです。</p>
	 * @param model リスト用データモデル
	 */
	public ChatList(DefaultListModel model){
		JLabel label = new JLabel("Buddy List");

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JList user_list = new JList();//ユーザーリスト表示用
		user_list.setFixedCellWidth(120);
		user_list.setModel(model);//モデルはコンストラクタで受け取る。データモデル
		JScrollPane scrollPane = new JScrollPane(user_list);

		add(label);
		add(scrollPane);
	}
}
