<%-- Stand-in for the web console host: the object selector's script. --%><script>
function osPick(sel, control, callback, multi, allowed)
{
    var v = sel.options[sel.selectedIndex].value;
    sel.selectedIndex = 0;
    if (!v || (allowed && window[allowed] && !window[allowed]()))
        return;
    if (callback && window[callback])
        return window[callback](control, [v]);
    var e = (sel.form && sel.form.elements[control]) || document.getElementsByName(control)[0];
    if (!e)
        return;
    if (e.tagName == 'SELECT')
        e.options[e.options.length] = new Option(v, v);
    else
        e.value = (multi && e.value) ? e.value + '+' + v : v;
}
</script>
