// Progress note while a page loads its lists: shown in the status bar and the title until the
// page calls close() on the returned object.

function showLoadingWindow(title, message)
{
	var oldTitle = document.title;
	window.status = message;
	document.title = title;
	return { close: function() { window.status = ""; document.title = oldTitle; } };
}
