<html><body>
<h2>Your Konfirm account</h2>
<p>Hello ${to!},</p>
<p>${partyName!} has created a Konfirm account for you.</p>
<p>Account code: ${accountCode!}<br>Username: ${username!}<br>Password: ${password!}</p>
<p>Sign in at <a href="${domain!}">${domain!}</a></p>
<p>${partyName!}<br>${addressLine!} ${addressLine2!}<br>${city!} ${state!} ${zipcode!}<br>Phone: ${phoneNo!}</p>
</body></html>
