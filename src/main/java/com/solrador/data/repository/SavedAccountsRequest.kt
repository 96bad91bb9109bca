package com.solrador.data.repository
