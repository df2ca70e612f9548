<html><body>
<h2>PocketFSA password</h2>
<p>Hello ${to!},</p>
<p>You asked for your PocketFSA login details.</p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Sign in at <a href="${domain!}">${domain!}</a></p>
<p>Thanks,<br>The PocketFSA Team</p>
</body></html>
