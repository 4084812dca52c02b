/*
 * Pops the change-password fragment's navigation stack when run, returning to the previous page;
 * the fragment's navigationFragment is read only at run time.
 */
package cn.tormerio.shell.tabs.member.layout1;

/**
 * 
 * 更改帐户密码后返回上一页
 * 
 * 
 */
final class ChangePasswordPopRunnable implements Runnable {
    final MemberLayout1Fragment_ChangePassword fragment;

    /**
     * 
     * 更改帐户密码后返回上一页
     * 
     * @param fragment
     *        MemberLayout1Fragment_ChangePassword
     */
    ChangePasswordPopRunnable(MemberLayout1Fragment_ChangePassword fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.navigationFragment.pop();
    }
}
