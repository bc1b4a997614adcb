/*
 * Generic serializable page of results: rows holds one page of T; currPage, total and totalPages
 * place it within the full result; code and msg carry a status. The bean computes nothing, so the
 * code that fills it must keep totalPages consistent with total and the page size: for example, 45
 * rows at 10 per page gives 5 pages.
 */
package net.garvolor.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
public class Y9Page<T> implements Serializable {
    private static final long serialVersionUID = 1095290600377937710L;

    /**
     * code is a boxed Long and may be null, unlike the primitive counters, which default to 0.
     */
    private Long code;

    private String msg;

    private int currPage;

    private long total;

    private int totalPages;

    private List<T> rows;

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
