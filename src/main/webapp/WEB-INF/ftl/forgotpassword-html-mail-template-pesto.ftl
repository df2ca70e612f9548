<html><body>
<h2>PestoField password</h2>
<p>Hello ${to!},</p>
<p>You asked for your PestoField login details.</p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Sign in at <a href="${domain!}">${domain!}</a></p>
<p>Thanks,<br>The PestoField Team</p>
</body></html>
