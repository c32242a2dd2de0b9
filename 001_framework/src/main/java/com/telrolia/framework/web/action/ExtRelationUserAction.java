/*
 * Struts action behind the related-user screens. It pages through users and relation users, adds
 * and deletes relations, and prepares the proxy switch. proxyChangeInit keeps the first user to
 * reach it in the session under _PROXY_LOGIN_USER_KEY, and the proxy login filter reads that id,
 * so the original identity survives later switches. Add and delete report failures through msg
 * instead of throwing.
 */
package com.telrolia.framework.web.action;

import com.telrolia.framework.domain.model.ExtFkRelationUser;
import com.telrolia.framework.facade.iface.ExtRelationUserFacadeIface;
import com.telrolia.framework.web.action.bas.ExtBaseAction;
import com.telrolia.framework.web.model.ExtResponseMessage;
import com.telrolia.framework.web.vo.PageVO;
import com.telrolia.framework.web.vo.UserVo;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;

public class ExtRelationUserAction extends ExtBaseAction {

	private static final long serialVersionUID = 1L;

	private ExtRelationUserFacadeIface extRelationUserFacade;

	private List<ExtFkRelationUser> relationUsers;

	private ExtFkRelationUser relationUser;

	private PageVO page;

	private UserVo user;
	
	private ExtResponseMessage msg;
	/**
	 * Session key holding the original login user's id, shared with
	 * ProxyAuthenticationProcessingFilter.
	 */
	public static String _PROXY_LOGIN_USER_KEY = "_PROXY_LOGIN_USER_KEY";

	public String loadUsersView() {
		return SUCCESS;
	}

	public String loadProxyUsers() {
		return SUCCESS;
	}

	public String allUserList() throws Exception {
		// A request without page data gets a fresh PageVO. The facade's returned page replaces it
		// for the view.
		if (page == null) {
			page = new PageVO();
		}
		page = extRelationUserFacade.getUserList(user, page);
		return SUCCESS;
	}

	public String allRelationUserList() throws Exception {
		if (page == null) {
			page = new PageVO();
		}
		page = extRelationUserFacade.getRelationUserList(user, page);
		return SUCCESS;
	}

	public String addRelationUser() {
		try{
			// getMsg builds a new message when none was bound. On an exception the message is
			// marked failed and carries the exception's text.
			msg = getMsg();
			extRelationUserFacade.createRelationUser(relationUser);
		}catch(Exception e){
			msg.setSuccess(false);
			msg.setMsg(""+e);
		}
		return SUCCESS;
	}

	public String deleteRelationUser() {
		try{
			msg = getMsg();
			extRelationUserFacade.deleteRelationUser(relationUser);
		}catch(Exception e){
			msg.setSuccess(false);
			msg.setMsg(""+e);
		}
		return SUCCESS;
	}

	public String proxyChangeInit() throws Exception {
		HttpSession session = ServletActionContext.getRequest().getSession();
		Object loginUserId = session.getAttribute(_PROXY_LOGIN_USER_KEY);
		// First visit in this session: the current security-context user becomes the original
		// login user. For example, user 5 logs in, reaches here, and the session stores 5.
		if(loginUserId == null){
			ServletActionContext.getRequest().getSession().setAttribute(_PROXY_LOGIN_USER_KEY, getUserId());
			loginUserId = getUserId();
		}else{
			// After a switch the current id differs from the stored one, so the original user's
			// record is loaded into user for the view.
			if(getUserId() != Long.parseLong(loginUserId.toString()))
				user = extRelationUserFacade.findUserById(Long.parseLong(loginUserId.toString()));
		}
		// Relations are loaded for the original login user rather than the current proxied one, so
		// the list stays the same after switching.
		relationUsers = extRelationUserFacade.loadProxyUser(Long.valueOf(loginUserId.toString()));
		return SUCCESS;
	}

	public void setExtRelationUserFacade(
			ExtRelationUserFacadeIface extRelationUserFacade) {
		this.extRelationUserFacade = extRelationUserFacade;
	}

	public PageVO getPage() {
		return page;
	}

	public void setPage(PageVO page) {
		this.page = page;
	}

	public ExtResponseMessage getMsg() {
		// Returns a new message when none is set, but does not store it unless the caller assigns
		// it, as addRelationUser does.
		return msg==null?new ExtResponseMessage():msg;
	}

	public void setMsg(ExtResponseMessage msg) {
		this.msg = msg;
	}

	public ExtFkRelationUser getRelationUser() {
		return relationUser;
	}

	public void setRelationUser(ExtFkRelationUser relationUser) {
		this.relationUser = relationUser;
	}

	public List<ExtFkRelationUser> getRelationUsers() {
		return relationUsers;
	}

	public void setRelationUsers(List<ExtFkRelationUser> relationUsers) {
		this.relationUsers = relationUsers;
	}

	public UserVo getUser() {
		return user;
	}

	public void setUser(UserVo user) {
		this.user = user;
	}

}
