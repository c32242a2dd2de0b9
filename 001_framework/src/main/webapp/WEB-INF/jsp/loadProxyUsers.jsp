<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<form action="allRelationUserList.action">
	User id <input name="user.id"> <input type="submit" value="List proxies">
</form>
<form action="deleteRelationUser.action" method="post">
	User id <input name="relationUser.userId"> Relation user id <input name="relationUser.relationUserId">
	<input type="hidden" name="relationUser.type" value="PROXY"> <input type="submit" value="Delete proxy">
</form>
</body></html>
