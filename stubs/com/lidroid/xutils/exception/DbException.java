/* Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: the checked error of every DbUtils call. */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
