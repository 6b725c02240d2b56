/* Stand-in for the channel SDK's game parameters: the game id and the screen orientation. */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
	private int mGameId;
	private UCOrientation mOrientation;

	public void setGameId(int gameId) {
		mGameId = gameId;
	}

	public void setOrientation(UCOrientation orientation) {
		mOrientation = orientation;
	}

	@Override
	public String toString() {
		return "gameId=" + mGameId + " orientation=" + mOrientation;
	}
}
