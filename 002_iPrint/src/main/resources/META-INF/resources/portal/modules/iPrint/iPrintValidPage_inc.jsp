<INPUT type=hidden name="iPrintValidPage" value="true">
