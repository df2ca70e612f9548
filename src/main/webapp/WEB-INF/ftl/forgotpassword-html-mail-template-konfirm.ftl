<html><body>
<h2>Konfirm password</h2>
<p>Hello ${to!},</p>
<p>You asked for your Konfirm login details.</p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Sign in at <a href="${domain!}">${domain!}</a></p>
<p>Thanks,<br>The Konfirm Team</p>
</body></html>
