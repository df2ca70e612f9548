<html><body>
<h2>Konfirm password</h2>
<p>Hello ${to!},</p>
<p>You asked for your Konfirm login details. Your e-mail address is not verified yet: verify it here first:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Thanks,<br>The Konfirm Team</p>
</body></html>
