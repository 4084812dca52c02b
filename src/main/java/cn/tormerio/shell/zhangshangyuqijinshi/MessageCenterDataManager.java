package cn.tormerio.shell.zhangshangyuqijinshi;

import cn.tormerio.base.vo.MessageCenterInfors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the messages of each message-center tab for as long as the app runs; a message deleted
 * here stays out of its tab's list even when the server sends it again.
 */
public class MessageCenterDataManager {

	private static final Map<String, List<MessageCenterInfors>> messagesByTab = new HashMap<String, List<MessageCenterInfors>>();
	private static final Set<String> deletedMessages = new HashSet<String>();

	private final String customizeId;

	public MessageCenterDataManager(String customizeId, boolean isCached) {
		this.customizeId = customizeId;
		if (!messagesByTab.containsKey(customizeId)) {
			messagesByTab.put(customizeId, new ArrayList<MessageCenterInfors>());
		}
	}

	public List<MessageCenterInfors> getMessages() {
		return messagesByTab.get(customizeId);
	}

	public void setMessages(List<MessageCenterInfors> messages) {
		List<MessageCenterInfors> kept = getMessages();
		kept.clear();
		for (MessageCenterInfors message : messages) {
			if (!deletedMessages.contains(customizeId + "/" + message.getId())) {
				kept.add(message);
			}
		}
	}

	public void deleteMessage(String id) {
		deletedMessages.add(customizeId + "/" + id);
		for (int i = getMessages().size() - 1; i >= 0; i--) {
			if (getMessages().get(i).getId().equals(id)) {
				getMessages().remove(i);
			}
		}
	}
}
